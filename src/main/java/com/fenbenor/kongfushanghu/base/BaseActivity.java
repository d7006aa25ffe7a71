/*
 * Wraps each screen's own data-binding layout in a shared frame layout with a toolbar, and lets
 * subclasses reveal and fetch optional toolbar views. A subclass calls setContentView with its
 * layout id. That call styles the status bar while useTransStatusBar is true, inflates the frame
 * and the screen layout, and places the screen's root inside the frame's container so it fills it.
 * It then installs the frame as the window content and makes the title_iv area finish the
 * activity. bindingView and mBaseBinding are set only by that call, so setTitle and every toolbar
 * getter throw NullPointerException if used before it.
 */
package com.fenbenor.kongfushanghu.base;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.databinding.ActivityBaseBinding;

/**
 * 基础的基础Activity
 */

public class BaseActivity<SV extends ViewDataBinding> extends FragmentActivity
{
    /**
     * Read only inside setContentView. A subclass must set it to false before calling
     * setContentView to keep the default status bar; changing it later has no effect.
     */
    protected boolean useTransStatusBar = true;
    /**
     * Binding for the subclass layout, typed by SV; null until setContentView runs.
     */
    protected SV bindingView;
    /**
     * Binding for the shared frame; its toolBar holds the optional views that the getters below
     * reveal.
     */
    protected ActivityBaseBinding mBaseBinding;

    @Override
    public void setContentView(@LayoutRes final int layoutResID)
    {
        if (useTransStatusBar)
        {
            setStatusBar(this);
        }

        // Both layouts are inflated with a null parent and attachToRoot false, so the screen root
        // gets no layout params from a parent; the params built below supply them before it is
        // added.
        mBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_base, null,
                false);

        bindingView = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);

        // Without these params, addView would give the child the RelativeLayout default of wrap
        // content, so a short screen layout would not fill the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        bindingView.getRoot().setLayoutParams(params);

        // activity_base must keep container a RelativeLayout and title_iv a LinearLayout, or these
        // assignments throw ClassCastException.
        RelativeLayout mContainer = mBaseBinding.getRoot().findViewById(R.id.container);

        LinearLayout title_iv = mBaseBinding.getRoot().findViewById(R.id.title_iv);

        mContainer.addView(bindingView.getRoot());

        // Installs the frame, which now holds the screen layout, as the whole window content,
        // replacing anything set earlier.
        getWindow().setContentView(mBaseBinding.getRoot());
        // A tap anywhere on the title_iv area ends the activity, so subclasses need no code of
        // their own for toolbar back navigation.
        title_iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


    }

    /**
     * 设置状态栏
     *
     */
    public static void setStatusBar(Activity activity)
    {
        // On API 21 and up the content is laid out under the status bar with stable insets, and
        // the bar is tinted titlebar_main_color. On API 19 and 20 the status bar is made
        // translucent instead. Below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // show app to fullscreen
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            activity.getWindow().setStatusBarColor(activity.getResources()
                    .getColor(R.color.titlebar_main_color));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            WindowManager.LayoutParams localLayoutParams = activity.getWindow()
                    .getAttributes();
            // ORing the flag into the existing value keeps every flag already set on the window.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    /**
     * Writes into the frame toolbar's title text view instead of the window title.
     */
    @Override
    public void setTitle(CharSequence title)
    {
        mBaseBinding.toolBar.titleTv.setText(title);
    }

    /**
     * Each getter of this form sets one toolbar view to VISIBLE and returns it, so the caller can
     * set text or a click listener. Calling it again does no harm, because it only sets VISIBLE
     * again.
     */
    public TextView setXianshi()
    {
        mBaseBinding.toolBar.tvTitleJilu.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.tvTitleJilu;
    }

    public TextView setJiebang()
    {
        mBaseBinding.toolBar.tvTitleJiangbang.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.tvTitleJiangbang;
    }

    public TextView setZhangdan()
    {
        mBaseBinding.toolBar.tvTitleZhangdan.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.tvTitleZhangdan;
    }
    //添加收银员
    public RelativeLayout addCashier()
    {
        mBaseBinding.toolBar.rlTltleAdd.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.rlTltleAdd;
    }
    //添加商品 搜索
    public RelativeLayout setSousuo()
    {
        mBaseBinding.toolBar.rlTltleSousuo.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.rlTltleSousuo;
    }
    //问题
    public RelativeLayout setProblem()
    {
        mBaseBinding.toolBar.rlTltleProblem.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.rlTltleProblem;
    }
    //保存
    public TextView setBaocun()
    {
        mBaseBinding.toolBar.tvTitleBaocun.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.tvTitleBaocun;
    }

    /**
     * Unlike setTuikuan3, this returns the view without changing its visibility; setTuikuan2 only
     * shows it. Calling both gives the same result as setTuikuan3.
     */
    public TextView setTuikuan()
    {
        return mBaseBinding.toolBar.tvTitleTuikuan;
    }

    public void setTuikuan2()
    {
        mBaseBinding.toolBar.tvTitleTuikuan.setVisibility(View.VISIBLE);
    }

    public TextView setTuikuan3()
    {
        mBaseBinding.toolBar.tvTitleTuikuan.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.tvTitleTuikuan;
    }

    public TextView setDuizhang()
    {
        mBaseBinding.toolBar.tvTitleDuizhang.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.tvTitleDuizhang;
    }
    //筛选
    public TextView setShaixuan()
    {
        mBaseBinding.toolBar.tvTitleShaixuan.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.tvTitleShaixuan;
    }
    //修改
    public TextView setXiugai2()
    {
        mBaseBinding.toolBar.tvTitleXiugai2.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.tvTitleXiugai2;
    }

    /**
     * Returns the same view as setBaocun but leaves it at whatever visibility the layout or
     * earlier calls gave it.
     */
    public TextView setBaocun2()
    {
        return mBaseBinding.toolBar.tvTitleBaocun;
    }
    //修改
    public TextView setXiugai()
    {
        // Returns tvTitleXiugai without showing it, whereas setXiugai2 shows and returns a
        // different view, tvTitleXiugai2.
        return mBaseBinding.toolBar.tvTitleXiugai;
    }
    //确定
    public TextView setQueding()
    {
        mBaseBinding.toolBar.tvTitleQueding.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.tvTitleQueding;
    }
}
