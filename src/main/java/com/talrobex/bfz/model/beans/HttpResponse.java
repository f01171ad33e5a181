/*
 * Holds the status code, header map and fully read body of one HTTP response, built from a live
 * connection, from a header string and body, or from a ready map. getHeaderString writes Key:
 * value lines that parseHeaderFields reads back, so a stored response can be rebuilt. Header
 * lookups match keys exactly as stored.
 */
package com.talrobex.bfz.model.beans;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpResponse {

    public HttpResponse(int responseCode, Map<String, List<String>> headerFields, byte[] body) {
        this.responseCode = responseCode;
        this.headerFields = headerFields;
        this.body = body;
    }

    public HttpResponse(int responseCode, String header, byte[] body) {
        this.responseCode = responseCode;
        this.headerFields = parseHeaderFields(header);
        this.body = body;
    }

    /**
     * Reads the whole body eagerly, decompressing it by Content-Encoding, and closes the stream.
     * Any IOException propagates, including the one getInputStream throws for an error status.
     */
    public HttpResponse(HttpURLConnection connection) throws IOException {
        this.responseCode = connection.getResponseCode();
        this.headerFields = connection.getHeaderFields();

        int length = connection.getContentLength();
        String contentEncoding = connection.getContentEncoding();
        this.inputStream = connection.getInputStream();
        if(contentEncoding != null && contentEncoding.equals("gzip")) {
            // Scales the compressed length by 8 to guess the inflated size: 2000 bytes gives a
            // 16000-byte buffer. An unknown length of -1 becomes -8 and falls to the default
            // below.
            length *= 8;
            inputStream = new GZIPInputStream(inputStream);
        } else if (contentEncoding != null && contentEncoding.equals("deflate")) {
            inputStream = new InflaterInputStream(inputStream);
        }

        if (length <= 0) {
            length = 1024;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream(length);
        byte[] readBuffer = new byte[1024];
        // read returns -1 at the end of the stream; the output grows as needed, so the initial
        // size only limits reallocation.
        for (;;) {
            int readCount = inputStream.read(readBuffer);
            if (readCount <= 0) {
                break;
            }
            output.write(readBuffer, 0, readCount);
        }

        inputStream.close();

        this.body = output.toByteArray();

    }

    protected int responseCode;
    Map<String, List<String>> headerFields;
    protected byte[] body;
    protected InputStream inputStream;

    public int getResponseCode() {
        return responseCode;
    }

    public List<String> getHeader(String key) {
        return headerFields.get(key);
    }

    /**
     * Returns null both when the key is absent and when its list is empty.
     */
    public String getFirstHeader(String key) {
        List<String> header = headerFields.get(key);
        if(header != null && header.size() > 0) {
            return header.get(0);
        }
        return null;
    }

    public byte[] getBody() {
        return this.body;
    }

    /**
     * Always decodes as UTF-8, whatever charset the response declares.
     */
    public String getBodyString() {
        return new String(this.body, StandardCharsets.UTF_8);
    }

    protected InputStream getInputStream(){
        return inputStream;
    }

    /**
     * Writes one line per value, so a header with two values appears as two lines with the same
     * key.
     */
    public String getHeaderString(){
        StringBuilder stringBuilder = new StringBuilder(512);
        for (String key : this.headerFields.keySet()) {
            for (String value : this.headerFields.get(key)) {
                stringBuilder.append(key);
                stringBuilder.append(": ");
                stringBuilder.append(value);
                stringBuilder.append("\r\n");
            }
        }
        return stringBuilder.toString();
    }

    public static Map<String, List<String>> parseHeaderFields(String header) {
        List<String> headerLines = new ArrayList<>(8);
        // Splits on any run of CR and LF characters, so empty lines never appear as tokens.
        StringTokenizer tokenizer = new StringTokenizer(header, "\r\n");
        String line;
        Map<String, List<String>> headerFields= new HashMap<String, List<String>>();
        List<String> headerFieldValue;
        while(tokenizer.hasMoreTokens()) {
            line = tokenizer.nextToken();
            if(line != null && line.length() > 0) {
                int i = line.indexOf(":");

                // Lines with no colon, or with a colon at position 0, are skipped. For
                // "Cache-Control:  max-age=60" the key is Cache-Control and the value is
                // max-age=60 once leading whitespace is dropped. Repeated keys collect their
                // values in order.
                if(i > 0) {
                    String headerFieldKey = line.substring(0, i);
                    i++;
                    while (i < line.length() && Character.isWhitespace(line.charAt(i))){
                        i++;
                    }
                    String headerFieldValueStr = line.substring(i);
                    headerFieldValue = headerFields.get(headerFieldKey);
                    if(headerFieldValue == null) {
                        headerFieldValue = new ArrayList<String>(1);
                        headerFields.put(headerFieldKey, headerFieldValue);
                    }
                    headerFieldValue.add(headerFieldValueStr);
                }

            }

        }

        return headerFields;
    }

}
