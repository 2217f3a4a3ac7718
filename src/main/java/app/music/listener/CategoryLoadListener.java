/*
 * Reports a category load: its start, then its status, code, message and categories.
 */
package app.music.listener;

import java.util.ArrayList;

import app.music.model.Category;

public interface CategoryLoadListener {
    void onLoadStart();

    void onLoadFinished(String status, String code, String message, ArrayList<Category> categories);
}
