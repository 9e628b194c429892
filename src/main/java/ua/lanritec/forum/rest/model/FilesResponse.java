/*
 * Gson target for a reply listing files, where each element of the files array is parsed into a
 * FileEntry that exposes only its url.
 */
package ua.lanritec.forum.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilesResponse {
    @SerializedName("files")
    private List<FileEntry> files;

    public List<FileEntry> getFiles() {
        return files;
    }

    public static class FileEntry {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
