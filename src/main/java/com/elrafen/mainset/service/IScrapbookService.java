package com.elrafen.mainset.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.model.StickerCategory;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.service.request.ScrapbookParam;
import com.elrafen.ondeck.entities.Scrapbook;

import java.util.List;
import java.util.Map;

@ApiService(name = "scrapbookService")
public interface IScrapbookService {
    /**
     * The scrapbooks made from the "from" date on, up to "to" when set.
     */
    List<Scrapbook> browseScrapbook(@Param("criteria") ScrapbookParam param);

    Scrapbook getScrapbookById(@Param("id") int id);

    Scrapbook createScrapbook(@Param("scrapbook") Scrapbook scrapbook);

    Scrapbook updateScrapbook(@Param("id") int id, @Param("scrapbook") Scrapbook scrapbook);

    /**
     * The sticker categories by name.
     */
    Map<String, StickerCategory> getStickerCategoryMap();
}
