// Stands in for xUtils 2's RequestParams: headers plus form fields, file parts or a ready entity,
// written into the request by HttpUtils through writeTo.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> headers = new ArrayList<>();
    private final List<String[]> fields = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>(); // {name, File, mime or null}
    private HttpEntity entity;

    public void setHeader(String name, String value) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i)[0].equalsIgnoreCase(name)) headers.remove(i);
        }
        headers.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        fields.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        addBodyParameter(name, file, null);
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        files.add(new Object[]{name, file, mimeType});
    }

    public void setBodyEntity(HttpEntity entity) {
        this.entity = entity;
    }

    /** Sets the body's content type, then the headers (which win), and writes the body. */
    public void writeTo(HttpURLConnection conn) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String type = null;
        if (entity != null) {
            if (entity.getContentType() != null) type = entity.getContentType().getValue();
            entity.writeTo(body);
        } else if (!files.isEmpty()) {
            String boundary = "----xutils" + System.nanoTime();
            type = "multipart/form-data; boundary=" + boundary;
            for (String[] f : fields) {
                part(body, boundary, "name=\"" + f[0] + "\"", "text/plain; charset=UTF-8");
                body.write(String.valueOf(f[1]).getBytes(StandardCharsets.UTF_8));
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            for (Object[] f : files) {
                File file = (File) f[1];
                part(body, boundary, "name=\"" + f[0] + "\"; filename=\"" + file.getName() + "\"",
                        f[2] != null ? (String) f[2] : "application/octet-stream");
                // Each file is read whole into memory before sending; xUtils's multipart entity
                // streams the file while the request is written.
                body.write(Files.readAllBytes(file.toPath()));
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } else if (!fields.isEmpty()) {
            type = "application/x-www-form-urlencoded; charset=UTF-8";
            StringBuilder sb = new StringBuilder();
            for (String[] f : fields) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(f[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(f[1]), "UTF-8"));
            }
            body.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (type != null) conn.setRequestProperty("Content-Type", type);
        for (String[] h : headers) conn.setRequestProperty(h[0], h[1]);
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(body.size());
        try (OutputStream out = conn.getOutputStream()) {
            body.writeTo(out);
        }
    }

    private static void part(OutputStream out, String boundary, String disposition, String type) throws IOException {
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition
                + "\r\nContent-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
    }
}
