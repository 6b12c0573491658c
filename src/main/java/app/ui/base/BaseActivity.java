/*
 * Base screen for the app. onCreate inflates the layout id from getContentView and, when the
 * layout has a toolbar, wires it and the custom back icon to onBackPressed. The base context gets
 * the saved locale, and getResources pins the font scale to 1. The class also has helpers for
 * launching activities with transition animations, for adding, hiding and popping fragments, and
 * for status bar icon colour. A single progress dialog, held in alertDialog and
 * lottieAnimationView, is built on first use and dropped by closeProgressDialog. A
 * CompositeDisposable is created by addDisposable and disposed in onDestroy, together with any
 * open dialog.
 */
package app.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.cylerix.android.novel.free.R;

import app.device.util.DeviceUtils;
import app.ui.adapter.ProgressView;
import app.util.AppHelper;
import app.widget.LoadingView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Subclasses supply the layout through getContentView. The overridden showProgressDialog() and
 * closeProgressDialog() are the progress calls that come from ProgressView.
 */
public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity implements ProgressView {

    /**
     * Reused across show calls while non-null. closeProgressDialog sets it back to null, so the
     * next show builds a new dialog with new cancel settings and content.
     */
    public AlertDialog alertDialog;
    /**
     * Set only by the three-argument showProgressDialog from the inflated default layout. The
     * LoadingView variant leaves it unchanged.
     */
    private LottieAnimationView lottieAnimationView;
    /**
     * This and the view fields below are looked up in onCreate and are null when the layout lacks
     * the id. Only the toolbar is null-checked before use.
     */
    public Toolbar toolbar;
    public TextView tvTitle;
    private ImageView ivRight;
    private ImageView ivRightTwo;
    private AppCompatImageView ivNavigation;
    /**
     * Created lazily by addDisposable and disposed in onDestroy through unSubscribe.
     */
    public io.reactivex.disposables.CompositeDisposable mDisposable;
    /**
     * True from onStart/onResume until onSaveInstanceState/onStop; exposed through isStateEnable.
     */
    private boolean mStateEnable;

    public AppCompatImageView getIvNavigation() {
        return ivNavigation;
    }

    public void setToolbarNavigationIcon(int resId) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
        }
    }

    /**
     * getSupportActionBar returns null unless onCreate installed a toolbar, so these title helpers
     * then do nothing.
     */
    public void setToolbarTitle(int titleRes) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(titleRes));
        }
    }

    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void setToolbarTitleShow(boolean isShow) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(isShow);
        }
    }

    public void setToolbarBackShow(boolean isShow) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isShow);
        }
    }

    public void setToolbarBackgroundColor(int color) {
        // The drawable is built even when there is no action bar and is then simply discarded.
        ColorDrawable newDrawable = new ColorDrawable(color);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(newDrawable);
        }
    }

    /**
     * ivNavigation must exist in the layout, or this throws.
     */
    public void setNavigationIconShow(boolean isShow) {
        if (isShow) {
            ivNavigation.setVisibility(View.VISIBLE);
        } else {
            ivNavigation.setVisibility(View.GONE);
        }
    }

    /**
     * Also forces the icon visible, unlike the right-icon setters.
     */
    public void setNavigationIcon(int iconId) {
        ivNavigation.setVisibility(View.VISIBLE);
        ivNavigation.setImageResource(iconId);
    }

    public void setNavigationIcon(Drawable drawable) {
        ivNavigation.setVisibility(View.VISIBLE);
        ivNavigation.setImageDrawable(drawable);
    }

    public void setRightIconShow(boolean isShow) {
        if (isShow) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    public void setRightTwoIconShow(boolean isShow) {
        if (isShow) {
            ivRightTwo.setVisibility(View.VISIBLE);
        } else {
            ivRightTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Does not change visibility; pair it with setRightIconShow.
     */
    public void setRightIcon(int iconId) {
        ivRight.setImageResource(iconId);
    }

    public void setRightIcon(Drawable drawable) {
        ivRight.setImageDrawable(drawable);
    }

    public void setRightTwoIcon(int iconId) {
        ivRightTwo.setImageResource(iconId);
    }

    public void setRightTwoIcon(Drawable drawable) {
        ivRightTwo.setImageDrawable(drawable);
    }

    /**
     * The wrapper is always installed, so passing null still makes ivRight clickable, with clicks
     * doing nothing.
     */
    public void setRightIconOnClickListener(final View.OnClickListener onClickListener) {
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The locale is applied to the base context before super, so every resource lookup in this
        // activity uses it.
        super.attachBaseContext(AppHelper.applySavedLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls, and setSupportActionBar before
        // getSupportActionBar, or the lookups return null.
        setContentView(getContentView());
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        ivNavigation = findViewById(R.id.iv_navigation);
        ivRight = findViewById(R.id.iv_right);
        ivRightTwo = findViewById(R.id.iv_right_two);
        //初始化Toolbar
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The standard up arrow is hidden; ivNavigation acts as the visible back button
            // instead.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            // Used only inside the toolbar branch, so any layout with a toolbar must also contain
            // iv_navigation.
            ivNavigation.setVisibility(View.VISIBLE);
            ivNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public Resources getResources() {
        // When the system font scale is not 1, resources are rebuilt from a configuration with
        // fontScale 1, so sp text ignores the user's font size. Example: fontScale 1.3 and density
        // 3.0 become fontScale 1 and scaledDensity 3.0 × 1 = 3.0 instead of 3.9.
        final Resources res = super.getResources();
        final Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {
            config.fontScale = 1;
            final Context newContext = createConfigurationContext(config);
            final DisplayMetrics metrics = res.getDisplayMetrics();
            final Resources newRes = newContext.getResources();
            metrics.scaledDensity = metrics.density * config.fontScale;
            return newRes;
        }
        return res;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 销毁页面 滑出动画
     */
    @Override
    public void finish() {
        // super.finish runs first; overridePendingTransition then replaces the exit animation
        // unless finishHook returns false.
        super.finish();
        if (finishHook()) {
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }

    /**
     * 销毁hook
     */
    public boolean finishHook() {
        return true;
    }

    /**
     * Layout resource id passed to setContentView; it may include the toolbar, tv_title and icon
     * ids.
     */
    public abstract int getContentView();

    @Override
    public View onCreatePanelView(int featureId) {
        return super.onCreatePanelView(featureId);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cleared before super saves state, so code that checks isStateEnable stops starting
        // state-changing work from this point.
        mStateEnable = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        mStateEnable = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set again after super.onStart, matching onResume, so the flag is true once the activity
        // is visible.
        mStateEnable = true;
    }

    @Override
    public void onStop() {
        mStateEnable = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and subscriptions disposed before super.onDestroy, so no dialog
        // or Rx callback outlives the activity.
        closeProgressDialog();
        unSubscribe();
        super.onDestroy();
    }

    /**
     * Hides the action bar's own title so only tvTitle shows. This needs both tv_title and an
     * installed toolbar, because getSupportActionBar is not null-checked here.
     */
    public void setTvTitle(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void setTvTitle(String title, int textSize) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        // setTextSize(float) interprets the value as sp.
        tvTitle.setTextSize(textSize);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void setTvTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void jumpActivity(Class<?> cls, final androidx.core.app.ActivityOptionsCompat options, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        //用于页面传值
        intent.putExtras(bundle);
        throw new NullPointerException();
    }

    /**
     * 跳到某个activity
     */
    public void jumpActivity(Class<?> cls) {
        // Chains to jumpActivity(cls, null), which reaches the six-argument form with no flags and
        // the default slide animation.
        jumpActivity(cls, (Bundle) null);
    }

    public void jumpActivity(Class<?> cls, Bundle bundle) {
        this.jumpActivity(cls, bundle, (Integer) null, (Integer) null, (Integer) null, true);
    }

    public void jumpActivity(Class<?> cls, Bundle bundle, Integer flags) {
        this.jumpActivity(cls, bundle, flags, (Integer) null, (Integer) null, true);
    }

    public void jumpActivity(Class<?> cls, Bundle bundle, boolean hasAnim) {
        this.jumpActivity(cls, bundle, (Integer) null, (Integer) null, (Integer) null, hasAnim);
    }

    public void jumpActivity(Class<?> cls, boolean hasAnim) {
        this.jumpActivity(cls, (Bundle) null, (Integer) null, (Integer) null, (Integer) null, hasAnim);
    }

    public void jumpActivity(Class<?> cls, Integer enterAnim, Integer exitAnim) {
        this.jumpActivity(cls, (Bundle) null, (Integer) null, enterAnim, exitAnim, true);
    }

    public void jumpActivity(Class<?> cls, Bundle bundle, Integer enterAnim, Integer exitAnim) {
        this.jumpActivity(cls, bundle, (Integer) null, enterAnim, exitAnim, true);
    }

    /**
     * Launch path shared by the overloads. setFlags replaces any existing intent flags rather than
     * adding to them, and a null bundle adds no extras. The transition must be set right after
     * startActivity to take effect. A custom pair is used only when both enterAnim and exitAnim
     * are non-null; otherwise slide_right_in/slide_left_out is used. When hasAnim is false, the
     * system default applies.
     */
    public void jumpActivity(Class<?> cls, Bundle bundle, Integer flags, Integer enterAnim, Integer exitAnim, boolean hasAnim) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // 设置Intent标志
        if (flags != null) {
            intent.setFlags(flags.intValue());
        }

        // 通过Intent传递Bundle数据
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // 启动Activity
        startActivity(intent);
        if (hasAnim) {
            if (enterAnim != null && exitAnim != null) {
                overridePendingTransition(enterAnim.intValue(), exitAnim.intValue());
            } else {
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }

    }

    /**
     * Same steps as jumpActivity, but the target's result comes back to onActivityResult with
     * requestCode.
     */
    public void jumpActivityForResult(Class<?> cls, int requestCode, Bundle bundle, Integer flags, Integer enterAnim, Integer exitAnim, boolean hasAnim) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // 设置Intent标志
        if (flags != null) {
            intent.setFlags(flags.intValue());
        }

        // 通过Intent传递Bundle数据
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // 启动Activity
        startActivityForResult(intent, requestCode);
        if (hasAnim) {
            if (enterAnim != null && exitAnim != null) {
                overridePendingTransition(enterAnim.intValue(), exitAnim.intValue());
            } else {
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }
    }

    /**
     * 跳到某个activity并要求返回结果
     */
    public void jumpActivityForResult(Class<?> cls, int requestCode) {
        // No bundle, no flags, default slide animation.
        this.jumpActivityForResult(cls, requestCode, (Bundle) null, (Integer) null, (Integer) null, (Integer) null, true);
    }

    public void jumpActivityForResult(Class<?> cls, int requestCode, Bundle bundle, boolean hasAnim) {
        this.jumpActivityForResult(cls, requestCode, bundle, (Integer) null, (Integer) null, (Integer) null, hasAnim);
    }

    public void jumpActivityForResult(Class<?> cls, int requestCode, boolean hasAnim) {
        this.jumpActivityForResult(cls, requestCode, (Bundle) null, (Integer) null, (Integer) null, (Integer) null, hasAnim);
    }

    public void jumpActivityForResult(Class<?> cls, int requestCode, Bundle bundle, Integer enterAnim, Integer exitAnim) {
        this.jumpActivityForResult(cls, requestCode, bundle, (Integer) null, enterAnim, exitAnim, true);
    }

    public void jumpActivityForResult(Class<?> cls, int requestCode, Bundle bundle, Integer flags, Integer enterAnim, Integer exitAnim) {
        this.jumpActivityForResult(cls, requestCode, bundle, flags, enterAnim, exitAnim, true);
    }

    public void doToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only builds the dialog when none exists. If one already exists from either variant,
     * contentView is ignored and the existing dialog is shown. A dialog built here is cancelable
     * and does not dim the background.
     */
    public void showProgressDialog(LoadingView contentView) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme).create();
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            alertDialog.setCancelable(true);
            alertDialog.setView(contentView);
        }
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void showProgressDialog(boolean cancelable) {
        // The single flag controls both back-button cancel and cancel on outside touch.
        showProgressDialog(cancelable, cancelable, "");
    }

    public void showProgressDialogLaterCancelable() {
        showProgressDialog();
        // The dialog is first shown non-cancelable. DelayedDialogCancelRunnable receives this
        // activity and runs on the main looper after 3 × 1000 = 3000 ms, whether or not the dialog
        // is still open.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedDialogCancelRunnable(this), 3 * 1000);
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog(false, false, "");
    }

    public void showProgressDialog(String message) {
        showProgressDialog(false, false, message);
    }

    public void showProgressDialog(boolean cancelable, boolean canceledOnTouchOutside, String message) {
        // A dialog cannot be attached to a window that is going away, so nothing is shown while
        // finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Cancel settings apply only when the dialog is built. For example,
        // showProgressDialog(true) followed by showProgressDialog() while it is still open keeps
        // it cancelable until closeProgressDialog clears it.
        if (this.alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme).create();
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 加载布局
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent because the dialog supplies its own container.
            LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.progressbar_alert, null);
            lottieAnimationView = dialogLayout.findViewById(R.id.id_progress);
            alertDialog.setCancelable(cancelable);
            alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            alertDialog.setView(dialogLayout);
        }
        // Restarts the animation on a reused dialog whose animation has stopped.
        if (lottieAnimationView != null && !lottieAnimationView.isAnimating()) {
            lottieAnimationView.playAnimation();
        }
        if (alertDialog != null && !TextUtils.isEmpty(message)) {
        }
        // The isShowing check stops repeated calls from re-showing an already visible dialog.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }


    @Override
    public void closeProgressDialog() {
        // Acts only on a visible dialog. A dialog the user cancelled with back is hidden but still
        // referenced, so the next show call reuses it with its old settings.
        if (alertDialog != null && alertDialog.isShowing()) {
            if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
                lottieAnimationView.cancelAnimation();
            }
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public void startFragment(Fragment fragment, int containerViewId) {
        startFragment(fragment, containerViewId, null, null, null, true);
    }

    public void startFragment(Fragment fragment, int containerViewId, String tag) {
        startFragment(fragment, containerViewId, null, tag, null, true);
    }

    public void startFragment(Fragment fragment, int containerViewId, Bundle bundle) {
        startFragment(fragment, containerViewId, bundle, null, null, true);
    }

    public void startFragment(Fragment fragment, int containerViewId, boolean addToBackStack) {
        startFragment(fragment, containerViewId, null, null, null, addToBackStack);
    }

    public void startFragment(Fragment fragment, int containerViewId, Bundle bundle, String tag) {
        startFragment(fragment, containerViewId, bundle, tag, null, true);
    }

    /**
     * The fragment always gets a bundle carrying "fragment.stackName", which defaults to its class
     * name; setArguments replaces any earlier arguments. add keeps existing fragments in the
     * container underneath. executePendingTransactions runs the commit at once, so the fragment is
     * attached when this returns.
     */
    public void startFragment(Fragment fragment, int containerViewId, Bundle bundle, String tag, String stackName, boolean addToBackStack) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (stackName == null) {
            stackName = fragment.getClass().getName();
        }
        bundle.putString("fragment.stackName", stackName);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment.setArguments(bundle);
        transaction.add(containerViewId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(stackName);
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

    }

    public void finishFragment() {
        // Pops the top entry synchronously.
        getSupportFragmentManager().popBackStackImmediate();
    }

    public void finishFragment(String stackName) {
        // Pops every entry above the named one and the named entry itself. With the default name,
        // startFragment(new X(), id) is undone by finishFragment(X.class.getName()).
        getSupportFragmentManager().popBackStack(stackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // After unSubscribe the composite stays disposed, and RxJava's CompositeDisposable.add
        // then disposes the new item immediately instead of holding it.
        if (mDisposable == null) {
            mDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    public void unSubscribe() {
        // Skips a composite that is already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void hideFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Committed asynchronously and allowed after state is saved, unlike startFragment, which
        // runs its commit at once.
        ft.hide(fragment).commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(fragment).commitAllowingStateLoss();
    }

    public boolean isStateEnable() {
        return mStateEnable;
    }

    /**
     * dark=true asks for dark icons on a light status bar. The two reflective paths are tried in
     * order, and the return value tells which one applied: 1, 2, or 3 for the standard system UI
     * flags. The fallback replaces all decor visibility flags, so flags set earlier, such as
     * LAYOUT_STABLE from initState, are dropped.
     */
    public static int setStatusBarLightMode(Window window, boolean dark) {
        if (MIUISetStatusBarLightMode(window, dark)) {
            return 1;
        }
        if (FlymeSetStatusBarLightMode(window, dark)) {
            return 2;
        }
        if (dark) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        return 3;
    }

    /**
     * Reads a static bit from one hidden LayoutParams field, sets or clears it in another hidden
     * int field of the window's current attributes, and writes the attributes back. Any reflection
     * failure returns false so the caller tries the next path.
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    /**
     * Loads a layout params class by name and reads its static flag. For a static field, the
     * object passed to getInt is ignored. setExtraFlags(value, mask) sets the flag with (flag,
     * flag) and clears it with (0, flag). If the inner standard-flag update fails, result stays
     * true.
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
                try {
                    if (dark) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    /**
     * 沉浸式状态栏
     */
    public void initState() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏字体颜色 true：depend dark 跟随主题 false：自定义
     */
    public static void setStatusBarTextMode(Activity activity, boolean depend, boolean isWhite) {
        if (depend) {
            //状态栏字体颜色 true：depend dark 跟随主题 false：自定义
            setStatusBarLightMode(activity.getWindow(), !DeviceUtils.isDarkMode(activity));

        } else {
            if (isWhite) {
                //状态栏字体颜色(白色)
                setStatusBarLightMode(activity.getWindow(), false);
            } else {
                //状态栏字体颜色(黑色)
                setStatusBarLightMode(activity.getWindow(), true);
            }
        }
    }

}
