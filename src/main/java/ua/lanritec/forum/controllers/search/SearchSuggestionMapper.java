/*
 * Turns a Retrofit response of members into AuthorEntity suggestions in the results list, copying
 * id, name and photo URL. updateResults clears the list first and leaves it empty when resources
 * is null.
 */
package ua.lanritec.forum.controllers.search;

import android.content.res.Resources;

import retrofit2.Response;

import java.util.ArrayList;

import ua.lanritec.forum.rest.model.AuthorEntity;
import ua.lanritec.forum.rest.model.Member;

public class SearchSuggestionMapper {

    ArrayList<AuthorEntity> results = new ArrayList<>();

    private AuthorEntity toFilter (Member data){

        AuthorEntity item = new AuthorEntity();
        item.setId(data.getMemberId());
        item.setFormattedName(data.getName());
        item.setPhotoUrl(data.getPhotoUrl());
        return item;
    }

    public void updateResults(Response<ArrayList<Member>> response, Resources resources) {

        results.clear();

        if (resources != null) {

            // The response must carry a body; a null body throws here.
            for (Member item : response.body()) {
                results.add(
                        toFilter(item)
                );
            }
        }
    }
}
