package com.talrobex.bfz.model.file;

import android.content.Context;

import com.talrobex.bfz.model.beans.HttpResponse;

import java.io.DataInputStream;
import java.io.FileInputStream;

public class HttpFile extends AppFile {

    public HttpFile(Context context, String path) {
        super(context, path);
    }

    public boolean writeResponse(HttpResponse response) {
        return false;
    }
    /**
     * The file layout is a header length, header bytes, a body length, then body bytes.
     * DataInputStream reads both lengths as 4-byte big-endian ints.
     */
    public HttpResponse readResponse(){
        DataInputStream inputStream = null;
        byte[] body = null;
        String header = null;
        try{
            // The lock is released in finally, so an exception cannot leave it held.
            lock();
            FileInputStream fis = new FileInputStream(getPath());
            inputStream = new DataInputStream(fis);
            int headerLen = inputStream.readInt();
            // A length of zero or less means there is no header, and header stays null.
            if (headerLen > 0){
                byte[] headerBytes = new byte[headerLen];
                inputStream.read(headerBytes);
                header = new String(headerBytes, "UTF-8");
            }
            int bodyLen = inputStream.readInt();
            if (bodyLen > 0){
                body = new byte[bodyLen];
                inputStream.read(body);
            }
        }catch (Exception e){
            // read errors keep whatever was read so far
        }finally {
            unlock();
        }
        // A missing or empty body yields null even if a header was read. Otherwise the status is
        // always 200.
        if (body == null){
            return null;
        }
        return new HttpResponse(200, header, body);
    }

    public static String pathFromUrl(String url) {
        return null;
    }

}
