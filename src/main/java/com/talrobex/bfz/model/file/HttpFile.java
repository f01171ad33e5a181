/*
 * Saves one HTTP response per file and loads it back, using a length-prefixed layout. The layout
 * is a big-endian int header length, the UTF-8 header bytes, an int body length, then the body
 * bytes. writeResponse and readResponse each hold the instance lock for the whole file operation,
 * so calls on one object do not interleave. pathFromUrl derives a fixed-length name from a url,
 * which fits as the path argument.
 */
package com.talrobex.bfz.model.file;

import android.content.Context;

import com.talrobex.bfz.model.beans.HttpResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HttpFile extends AppFile {

    public HttpFile(Context context, String path) {
        super(context, path);
    }

    /**
     * Writes the layout readResponse reads: header length, header text as getHeaderString gives
     * it, body length, body. Returns whether the whole response was written.
     */
    public boolean writeResponse(HttpResponse response) {
        if (response == null) {
            return false;
        }
        try {
            lock();
            File file = new File(getPath());
            // Parent directories are created first so that names containing separators can be
            // written. Any failure to open the file is caught below and returns false.
            file.getParentFile().mkdirs();
            byte[] header = response.getHeaderString().getBytes(StandardCharsets.UTF_8);
            // A null body is stored with length 0, and readResponse turns that back into a null
            // result.
            byte[] body = response.getBody() == null ? new byte[0] : response.getBody();
            // FileOutputStream truncates any earlier content. try-with-resources closes the stream
            // before true is returned.
            try (DataOutputStream outputStream = new DataOutputStream(new FileOutputStream(file))) {
                outputStream.writeInt(header.length);
                outputStream.write(header);
                outputStream.writeInt(body.length);
                outputStream.write(body);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            unlock();
        }
    }
    public HttpResponse readResponse(){
        DataInputStream inputStream = null;
        byte[] body = null;
        String header = null;
        try{
            lock();
            FileInputStream fis = new FileInputStream(getPath());
            inputStream = new DataInputStream(fis);
            // A missing file throws before this point, which leaves body null so the method
            // returns null.
            int headerLen = inputStream.readInt();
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
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            unlock();
        }
        // A null result covers a missing file, a failed read and a stored body of length 0.
        if (body == null){
            return null;
        }
        // The file holds no status code, so every loaded response reports 200.
        return new HttpResponse(HttpURLConnection.HTTP_OK, header, body);
    }

    /**
     * The hex MD5 of the url: one name per url, safe as a file name.
     */
    public static String pathFromUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so the 16-byte MD5 digest always
                // gives a 32-character name.
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (Exception e) {
            return null;
        }
    }

}
