package com.elrafen.ondeck.remote;

import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.model.ISort;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;

/**
 * Gson creators for the interfaces of the saved views (filters) the backend sends: each gives the
 * model class that Gson then fills from the JSON (CoreAppService registers them).
 */
public class SavedViewAdapter {
    public static class SavedViewInstanceCreator implements InstanceCreator<ISavedView> {
        @Override
        public ISavedView createInstance(Type type) {
            return new SavedFilter();
        }
    }

    public static class FilterInstanceCreator implements InstanceCreator<IFilter> {
        @Override
        public IFilter createInstance(Type type) {
            return new BaseFilter();
        }
    }

    public static class FilterValueInstanceCreator implements InstanceCreator<IFilterValue> {
        @Override
        public IFilterValue createInstance(Type type) {
            return new BaseFilterValue();
        }
    }

    public static class SortInstanceCreator implements InstanceCreator<ISort> {
        @Override
        public ISort createInstance(Type type) {
            // Gson sets the name and direction from the JSON.
            return new SortCriterion(null);
        }
    }
}
