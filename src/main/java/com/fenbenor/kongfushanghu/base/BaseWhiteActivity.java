/*
 * Gives each screen a white-themed frame: setContentView styles the status bar, then on API 23 and
 * up asks for dark status bar icons. It then inflates activity_base_white and the screen layout,
 * nests the screen's root in the frame container, installs the frame as the window content and
 * makes the iv_title area finish the activity. The toolbar helpers reveal frame views and return
 * them. They depend on mBaseBinding, which stays null until setContentView runs.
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
import com.fenbenor.kongfushanghu.databinding.ActivityBaseWhiteBinding;

/**
 * 基础的基础Activity
 */

public class BaseWhiteActivity<SV extends ViewDataBinding> extends FragmentActivity
{
    /**
     * Read only inside setContentView; setStatusBarMode runs whatever its value is.
     */
    protected boolean useTransStatusBar = true;
    protected SV bindingView;
    protected ActivityBaseWhiteBinding mBaseBinding;

    @Override
    public void setContentView(@LayoutRes final int layoutResID)
    {
        if (useTransStatusBar)
        {
            setStatusBar(this);
        }
        // Must run after setStatusBar, which on API 21+ replaces all system UI flags outright; in
        // the reverse order the light-status flag added here would be wiped.
        setStatusBarMode(this);

        // Same wrapping as BaseActivity, but using activity_base_white. The assignments below need
        // white_container to be a RelativeLayout and iv_title a LinearLayout.
        mBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_base_white, null,
                false);

        bindingView = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        bindingView.getRoot().setLayoutParams(params);

        RelativeLayout mContainer = mBaseBinding.getRoot().findViewById(R.id.white_container);

        LinearLayout title_iv = mBaseBinding.getRoot().findViewById(R.id.iv_title);

        mContainer.addView(bindingView.getRoot());

        getWindow().setContentView(mBaseBinding.getRoot());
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // show app to fullscreen
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // Tinted with colorduizhang2, not the titlebar_main_color used by BaseActivity.
            activity.getWindow().setStatusBarColor(activity.getResources()
                    .getColor(R.color.colorduizhang2));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            WindowManager.LayoutParams localLayoutParams = activity.getWindow()
                    .getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    public static void setStatusBarMode(Activity activity)
    {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so on older versions the status
        // bar icons keep their default color.
        if (Build.VERSION.SDK_INT >= 23)
        {
            // get current status bar attribute
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null)
            {
                // Example: after setStatusBar the flags are LAYOUT_FULLSCREEN | LAYOUT_STABLE.
                // ORing in LIGHT_STATUS_BAR keeps both of those and adds the third.
                int vis = decorView.getSystemUiVisibility();
                // modify attribute here
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                // reset new attribute
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    /**
     * setTitle is not overridden here, so a plain setTitle call changes only the window title and
     * leaves titleTvWhite as it is.
     */
    public void setTitleWhite(CharSequence title)
    {
        mBaseBinding.toolBar.titleTvWhite.setText(title);
    }

    public TextView setShaixuan()
    {
        mBaseBinding.toolBar.tvTitleShaixuan.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.tvTitleShaixuan;
    } public RelativeLayout setBill()
    {
        // Reveals the rlTltleBill group and returns it so the caller can attach a listener.
        mBaseBinding.toolBar.rlTltleBill.setVisibility(View.VISIBLE);
        return mBaseBinding.toolBar.rlTltleBill;
    }

    /**
     * GONE removes toolBar.ivTitle from the layout so it takes no space, unlike INVISIBLE. No
     * method here shows it again.
     */
    public void setHide() {
        mBaseBinding.toolBar.ivTitle.setVisibility(View.GONE);
    }
}
