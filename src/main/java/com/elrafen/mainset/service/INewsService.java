/*
 * Declares the news calls of the RPC service newsService, each posted to api/newsService/{method}
 * with its arguments under their @Param names. Reading takes the team alias; the archive,
 * unarchive and delete calls reply with a String.
 */
package com.elrafen.mainset.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.ondeck.entities.News;

import java.util.List;

/**
 * The team's news. Lists of news ids travel as one comma-separated string.
 */
@ApiService(name = "newsService")
public interface INewsService {
    List<News> getAllNews(@Param("teamAlias") String teamAlias);

    News getNewsDetail(@Param("newsId") int newsId, @Param("teamAlias") String teamAlias);

    String archiveNewsList(@Param("ids") String ids);

    String unarchiveNewsList(@Param("ids") String ids);

    String deleteNewsList(@Param("ids") String ids);

    String deleteNewsImage(@Param("newsId") int newsId, @Param("imageIndex") int imageIndex);

    String deleteNewsVoiceNote(@Param("newsId") int newsId);
}
