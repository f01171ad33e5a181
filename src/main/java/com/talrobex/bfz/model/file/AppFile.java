/*
 * Builds a file path inside the app's cache directory from a given name and gives subclasses a
 * lock for guarding file access. The constructor resolves the directory once and stores the full
 * path. getPath and remove then work on that stored path, and HttpFile wraps its reads and writes
 * in lock and unlock.
 */
package com.talrobex.bfz.model.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AppFile {
    /**
     * Each instance has its own lock, so two AppFile objects that name the same path do not
     * exclude each other.
     */
    private Lock mLocker;
    protected String path;
    public AppFile(Context context, String path){
        mLocker = new ReentrantLock();
        String dir = null;
        try{
            // The external cache is chosen when storage is mounted, or whenever it is built in and
            // not removable. Otherwise the internal cache is used.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()){
                dir = context.getExternalCacheDir().getPath();
            }else{
                dir = context.getCacheDir().getPath();
            }
        }catch (Exception e){
            // no external cache directory: the internal one is used
            dir = context.getCacheDir().getPath();
            e.printStackTrace();
        }
        // The name may contain separators, which puts the file in subdirectories below the cache
        // directory.
        this.path = dir + File.separator + path;
    }

    public boolean write(byte[] bytes){
        return true;
    }

    public boolean write(Object o){
        return true;
    }

    public byte[] read(){
        return null;
    }

    public byte[] read(int start){
        return null;
    }

    public String getPath(){
        return this.path;
    }
    public static String getDirFromFilePath(String path){
        return null;
    }

    public void remove(){
        // The boolean from delete is dropped, so deleting a file that is missing raises nothing.
        new File(this.path).delete();
    }
    /**
     * Pair with unlock in a finally block. The lock is reentrant, so nested calls from the same
     * thread do not block.
     */
    protected void lock(){
        mLocker.lock();
    }
    protected void unlock(){
        mLocker.unlock();
    }
}
