/*
 * One page of a paged post reply: page is the current page number, totalPages is the page count,
 * and results holds the Post objects on that page.
 */
package ua.lanritec.forum.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagedPosts {
    @SerializedName("page")
    private int page;
    @SerializedName("totalPages")
    private int totalPages;
    @SerializedName("results")
    private List<Post> results;

    public int getPage() {
        return page;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<Post> getResults() {
        return results;
    }

}
