package com.tcs.marathonproduct.news.view;

import com.tcs.marathonproduct.base.MvpDataView;
import com.tcs.marathonproduct.news.beans.NewsList;

import java.util.List;

/**
 * Receives either the news list or an error message, in addition to what MvpDataView requires.
 */
public interface NewsView extends MvpDataView {
    void showNews(List<NewsList> news);

    void showError(String error);
}
