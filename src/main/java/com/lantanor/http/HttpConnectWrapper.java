/*
 * Sends a binary POST with fixed timeouts, caller-supplied headers and an optional body, then
 * returns the response stream when the status is 200 or 302. The connection is kept in a field, so
 * getContentType and getContentLength can read its headers afterwards. When no connection is held,
 * they return null and 0. On any other status, httpPost disconnects, clears the field and returns
 * null rather than throwing. Errors raised while building the connection still propagate to the
 * caller.
 */
package com.lantanor.http;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class HttpConnectWrapper {

    private HttpURLConnection httpConn = null;
    private InputStream is = null;

    public HttpConnectWrapper() {
    }

    /**
     * Returns null when the status is not accepted; a malformed URL or an I/O error while opening
     * or writing propagates.
     */
    public InputStream httpPost(String URL, byte[] postdata, Hashtable<String, String> requestProperty)
            throws MalformedURLException, IOException {
        httpConn = getConnection(URL, requestProperty, postdata);
        InputStream is = null;
        try {
            is = getHttpContent(httpConn);
        } catch (Exception e) {
            try {
                if (null != httpConn) {
                    httpConn.disconnect();
                }
            } finally {
                if (null != httpConn) {
                    httpConn.disconnect();
                }
                // After this, getContentType returns null and getContentLength returns 0.
                httpConn = null;
            }
        }

        return is;
    }

    public String getContentType() {
        String result = null;
        if (checkHttpConnection()) {
            result = httpConn.getContentType();
        }
        return result;
    }

    /**
     * Accepts only 200 and 302. For example, a 404 is logged and turned into an IOException, which
     * httpPost catches.
     */
    public InputStream getHttpContent(HttpURLConnection httpConn) throws IOException {
        int code = httpConn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK &&
                code != HttpURLConnection.HTTP_MOVED_TEMP) {
            Log.e("", "connecting to the server error occurs,response code = "
                    + code);
            throw new IOException();
        }
        is = httpConn.getInputStream();
        return is;
    }

    /**
     * Returns 0 when there is no connection or the header is absent or empty. A header of "1024"
     * gives 1024; a non-numeric value throws NumberFormatException.
     */
    public int getContentLength() {
        int length = 0;
        String lengthStr = null;
        if (checkHttpConnection()) {
            lengthStr = httpConn.getHeaderField("Content-Length");
            if (null != lengthStr && !"".equals(lengthStr)) {
                length = Integer.parseInt(lengthStr);
            }

        }
        return length;
    }

    private boolean checkHttpConnection() {
        return (null != httpConn);
    }

    /**
     * The first element of urls, when given, replaces baseUrl; httpPost passes none.
     */
    private HttpURLConnection getConnection(String baseUrl,
                                            Hashtable<String, String> requestProperty,
                                            byte[] postdata, String... urls)
            throws MalformedURLException, IOException {
        HttpURLConnection conn = null;
        OutputStream dos = null;
        String url = baseUrl;
        if (urls != null && urls.length > 0) {
            url = urls[0];
        }
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Set before the caller's headers, so a Content-Type entry in requestProperty
            // overwrites this default.
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setConnectTimeout(Const.HTTP_CONNECT_TIMEOUT);
            conn.setReadTimeout(Const.HTTP_READ_TIMEOUT);

            if (null != requestProperty) {
                Enumeration<String> propertyKeys = requestProperty.keys();
                String key = null;
                String value = null;
                while (propertyKeys.hasMoreElements()) {
                    key = propertyKeys.nextElement();
                    value = requestProperty.get(key);
                    conn.setRequestProperty(key, value);
                }
            }
            if (null != postdata) {
                // The length is the body size in bytes; a 12-byte body sends "12". Writing the
                // body transmits the request before the response is read.
                conn.setRequestProperty("Content-Length",
                        Integer.toString(postdata.length));
                dos = conn.getOutputStream();
                dos.write(postdata, 0, postdata.length);
            }
        } finally {
            // Only the output stream is closed, and close errors are ignored; the connection stays
            // open so its response can be read.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                }
            }

        }
        return conn;
    }

}
