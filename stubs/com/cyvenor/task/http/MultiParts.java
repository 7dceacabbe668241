// Stand-in for the Mgtv SDK's MultiParts (closed vendor SDK, not served): file parts of a multipart/form-data request.
package com.cyvenor.task.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultiParts {

    private final String boundary = UUID.randomUUID().toString();
    private final List<FilePart> parts = new ArrayList<>();

    private static class FilePart {
        String name;
        String fileName;
        String mimeType;
        File file;
    }

    public void put(String name, String fileName, String mimeType, File file) {
        FilePart part = new FilePart();
        part.name = name;
        part.fileName = fileName;
        part.mimeType = mimeType;
        part.file = file;
        parts.add(part);
    }

    public String getBoundary() {
        return boundary;
    }

    public void writeTo(MultipartBody.Builder builder) {
        builder.setType(MultipartBody.FORM);
        for (FilePart part : parts) {
            builder.addFormDataPart(part.name, part.fileName, RequestBody.create(MediaType.parse(part.mimeType), part.file));
        }
    }
}
