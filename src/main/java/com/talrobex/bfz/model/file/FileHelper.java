/*
 * Reads a text file bundled in the app's assets and returns it as one string. The asset stream, a
 * reader and a line reader are stacked in that order, and the lines are joined with newline
 * characters.
 */
package com.talrobex.bfz.model.file;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileHelper {
    public static String readStringFromAssets(Context context, String fileName) {
        Context ctx = context.getApplicationContext();
        AssetManager am = ctx.getAssets();
        StringBuffer strBuffer = new StringBuffer();
        InputStream ins = null;
        InputStreamReader insReader = null;
        BufferedReader bufferReader = null;
        try {
            ins = am.open(fileName);
            // No charset is given, so the platform default charset decodes the bytes.
            insReader = new InputStreamReader(ins);
            bufferReader = new BufferedReader(insReader);
            String first = bufferReader.readLine();
            // Lines are re-joined with \n and a trailing newline is dropped, so "a\r\nb\n" comes
            // back as "a\nb". An empty asset gives "".
            strBuffer.append(first == null ? "" : first);
            String temp = null;
            while ((temp = bufferReader.readLine()) != null) {
                strBuffer.append("\n" + temp);
            }
        } catch (IOException e) {
            // On an I/O failure, such as a missing asset, the method returns the text read so far,
            // which may be empty.
            e.printStackTrace();
        } finally {
            try {
                if (bufferReader != null)
                    bufferReader.close();
                if (insReader != null)
                    insReader.close();
                if (ins != null)
                    ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return strBuffer.toString();
    }
}
