/*
 * Pages through sale accounts for selection, 40 at a time, using the base view model's saved view
 * and load call. Each loaded page is rebuilt through Gson and can be appended to listItems. The
 * accounts are then grouped into lettered sections for a SectionListView.
 */
package com.elrafen.pos.dialog

import com.google.gson.reflect.TypeToken
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.pos.model.dataview.DataViewSaleAccount
import com.vn.daltenor.widget.SectionListView
import java.lang.reflect.Type
import java.util.Locale

class PosSelectAccountViewModel : BaseDataViewViewModel<DataViewSaleAccount>() {

    val onCollapseList: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }

    override val pageSize: Int
        get() = 40

    /**
     * Serializes the response and reads it back with the full generic type, so its items are
     * deserialized as DataViewSaleAccount objects.
     */
    override fun parseSuitableData(returned: PaginatedResponse<DataViewSaleAccount>): PaginatedResponse<DataViewSaleAccount> {
        val collectionType: Type = object : TypeToken<PaginatedResponse<DataViewSaleAccount>>() {}.type
        val gson = ApplicationDataManager.createGson()
        val obj = gson.fromJson<Any>(gson.toJson(returned, collectionType), collectionType)
        return obj as PaginatedResponse<DataViewSaleAccount>
    }

    fun getDataOfPage(page:Int, appendToList:Boolean = true): List<SectionListView.Section<DataViewSaleAccount>>?{
        // Returns null once the loaded count reaches totalCount, which tells the caller to stop
        // paging.
        if(listItems.size >= totalCount) return null
        // Page 2 gives offset 80, and page 0 gives 0, the same as the formula would.
        val offset = when(page){
            0 -> 0
            else -> page * pageSize
        }
        val serviceResponse = executeLoadData(thisSavedView, offset)
        // A null service response becomes an empty page.
        val data = serviceResponse?.let { parseSuitableData(it) }?.items ?: listOf()
        if(appendToList) listItems.addAll(data)
        return parseDataListToSections(data)
    }



    /**
     * Each accountName must be non-empty, because its first character is indexed.
     */
    fun parseDataListToSections(dataList:List<DataViewSaleAccount>):List<SectionListView.Section<DataViewSaleAccount>>{
        // group accounts by the upper-cased first letter of their name, keeping insertion order
        val dataMap:HashMap<Char, SectionListView.Section<DataViewSaleAccount>> = LinkedHashMap()
        dataList.forEach{
            val firstChar = it.accountName.uppercase(Locale.getDefault())[0]
            if(!dataMap.containsKey(firstChar)){
                dataMap[firstChar] = SectionListView.Section()
                dataMap[firstChar]!!.title = firstChar.toString()
            }
            dataMap[firstChar]!!.items.add(it)
        }
        // Sections keep the order in which their letters first appear. For example, "alpha",
        // "Bravo" and "apex" give section A with alpha and apex, then section B with Bravo.
        return ArrayList(dataMap.values)
    }

}
