/*
 * Base for a collapsible details panel: it inflates a shared frame with a toggle row, an optional
 * extra area and a container that receives the subclass layout. The expanded state lives in Pref
 * under a key built from the concrete class name, so all instances of one subclass share it.
 * Construction runs init, which inflates and calls initUI, and then reset, which applies the
 * stored state through toggle. Subclasses supply getContainerViewResId, initUI and show, and may
 * override getExtraView.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;

public abstract class MsBaseModelAdditionalDetailsView<T extends BaseModelObject> extends LinearLayout
{
    /**
     * Suffix appended to the simple class name to form the Pref key read and written by isExpanded
     * and toggle.
     */
    public static final String VIEW_EXPANDED = ".view.expanded";
    private ViewGroup additionalContainer;
    private ImageView additionalTogglerImage;

    private TextView toggleStatusTextView;

    private int[] toggleImageIds;
    private ViewGroup extraContainer;

    public MsBaseModelAdditionalDetailsView(Context context)
    {
        this(context, null);
    }

    public MsBaseModelAdditionalDetailsView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MsBaseModelAdditionalDetailsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        reset();
    }

    /**
     * Layout params for the extra view; subclasses can override them.
     */
    protected LayoutParams getExtraLayoutParam(){
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void init(Context context, AttributeSet attrs)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.additional_detail_baseset, this, true);
        extraContainer = (ViewGroup) view.findViewById(R.id.extraContainer);
        additionalTogglerImage = view.findViewById(R.id.workoutDetail_additionalDetails_toggler_image);
        additionalContainer = view.findViewById(R.id.workoutDetail_additionalDetails_container);
        toggleStatusTextView = view.findViewById(R.id.toggleStatusTextView);

        // getContainerViewResId runs during the superclass constructor, before subclass field
        // initialisers, so it must not depend on subclass fields.
        inflater.inflate(getContainerViewResId(), additionalContainer, true);

        ViewGroup toggler = (ViewGroup) view.findViewById(R.id.workoutDetail_additionalDetails_toggler);
        toggler.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggle(!isExpanded());
            }

        });

        // invalidateUI and initUI also run during construction, so overrides see subclass fields
        // not yet initialised.
        invalidateUI();
        initUI(view);
    }

    public View getExtraContainer(){
        return extraContainer;
    }
    /**
     * Rebuilds the extra area from getExtraView, hiding it with GONE on null; rerun on attach so a
     * subclass can supply a view once its state is ready.
     */
    protected void invalidateUI() {
        extraContainer.removeAllViews();
        View extraView = getExtraView();
        extraContainer.setVisibility(extraView == null ? View.GONE : View.VISIBLE);
        if(extraView != null){
            extraContainer.addView(extraView, getExtraLayoutParam());
        }
    }
    protected View getExtraView() {
        return null;
    }

    protected abstract int getContainerViewResId();

    public void reset()
    {
        // Index 0 is the collapsed arrow and index 1 the expanded one, as toggle reads them.
        toggleImageIds = new int[] {R.drawable.ic_arrow_down_green, R.drawable.ic_arrow_up_green};

        toggle(isExpanded());
    }

    protected abstract void initUI(View view);

    public abstract void show(T model);

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        invalidateUI();
    }

    /**
     * Writes the state to Pref first, so isExpanded and getLabelText below already see the new
     * value. It animates the container height over 200 to WRAP_CONTENT or 0, and collapsing also
     * expands any enclosing AppBarLayout before onStatusChanged runs.
     */
    public void toggle(boolean value)
    {
        Pref.getInstance(getContext()).set(getPrefKey(), value);
        additionalTogglerImage
                .setImageResource(value ? toggleImageIds[1] : toggleImageIds[0]);
        UIUtil.transformHeight(additionalContainer, 200, value ? ViewGroup.LayoutParams.WRAP_CONTENT
                : 0, new Runnable()
        {
            @Override
            public void run()
            {
            }
        });

        toggleStatusTextView.setText(getLabelText());

        AppBarLayout appBarLayout = GuiUtil
                .findParentViewByClass(this, AppBarLayout.class);
        if(appBarLayout != null && !value) {
            appBarLayout.setExpanded(true, true);
        }
        onStatusChanged(value);
    }

    protected void onStatusChanged(boolean value){

    }

    /**
     * The label follows the stored state rather than an argument, so it must be read after toggle
     * has written Pref.
     */
    protected String getLabelText(){
        return isExpanded() ? "Less info" : "More info";
    }

    public String getPrefKey(){
        return getClass().getSimpleName() + VIEW_EXPANDED;
    }
    public boolean isExpanded(){
        return Pref.getInstance(getContext()).get(getPrefKey(), false);
    }
}
