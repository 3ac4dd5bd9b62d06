/*
 * Starts the app's main screen, logging the device in first when no token is stored, then building
 * the tab pages and the side drawer. On first use, loginApi sends device details through Retrofit,
 * parses the reply with Gson and saves the returned profile fields in StoreUserData before calling
 * setData; with a stored token, setData runs at once. setData attaches three fragments to the
 * ViewPager, gives each tab an icon view that turns red when selected and gray otherwise, and
 * fills the drawer list, whose clicks are routed by item title. The back button first closes a
 * visible search view on the Home or Category page; otherwise it asks for a second press within
 * two seconds.
 */
package com.peltato.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltato.R;
import com.peltato.adapter.DrawerAdapter;
import com.peltato.adapter.ViewPagerAdapter;
import com.peltato.databinding.ActivityMainBinding;
import com.peltato.fragment.CategoryFragment;
import com.peltato.fragment.HomeFragment;
import com.peltato.fragment.ProfileFragment;
import com.peltato.interfaces.DrawerItemClickListener;
import com.peltato.model.DrawerModel;
import com.peltato.model.LoginModel;
import com.peltato.network.RetrofitUtils;
import com.peltato.utils.Constants;
import com.peltato.utils.Loader;
import com.peltato.utils.StoreUserData;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements DrawerItemClickListener {

    private final String TAG = MainActivity.class.getSimpleName();
    private ActivityMainBinding binding;
    /**
     * Set by backFromApp and cleared by mRunnable two seconds later; while it is true, the next
     * back press leaves the activity.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * Created when the activity is built and used only to post mRunnable after the
     * exit-confirmation delay.
     */
    private Handler mHandler = new Handler();
    private ArrayList<DrawerModel> drawerArrayList;
    private DrawerAdapter drawerAdapter;
    /**
     * Stays null until setData runs, which may never happen if login fails, so onBackPressed
     * checks it before asking for the current page's fragment.
     */
    private ViewPagerAdapter adapter;
    private AppCompatActivity activity;
    private Dialog dialog;
    private StoreUserData storeUserData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must be set before init, because loginApi, its callback and the Loader calls all use
        // this field as their context.
        activity = this;
        storeUserData = new StoreUserData(this);
        dialog = Constants.showProgressDialog(activity);
        init();
    }

    private void init() {
        // An empty stored token means no earlier successful login, so the tabs and drawer are
        // built only after the login reply arrives.
        if (storeUserData.getString("TOKEN").isEmpty()) {
            loginApi();
        } else {
            // A returning user is marked as not first-time; a fresh login in loginApi sets the
            // flag to true instead.
            storeUserData.setBoolean(Constants.IS_FIRST_TIME, false);
            setData();
        }

        binding.menu.setOnClickListener(view -> binding.drawerLayout.openDrawer(GravityCompat.START));
        // Runs on both paths, right after the login request is queued or the UI is built.
        Constants.openNoInternetConnectionDialog(activity);
    }

    private void setData() {
        // Order matters: setupWithViewPager creates the tabs from the adapter's pages, and
        // customTab then fetches tabs 0 to 2 by index, so it would find no tabs if called earlier.
        setViewPager(binding.viewPager);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        customTab();
        setDrawerData();
        // Hides the loader that loginApi showed; on the stored-token path it runs even though no
        // loader was shown.
        Loader.hide(activity);
    }

    /**
     * Posted by backFromApp with a 2000 ms delay, so the exit confirmation expires if no second
     * back press comes in time.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            doubleBackToExitPressedOnce = false;
        }
    };

    /**
     * These titles are also the keys matched by OnItemClick's switch, so any title change must be
     * made in both places.
     */
    private void setDrawerData() {
        drawerArrayList = new ArrayList<>();
        drawerArrayList.add(new DrawerModel("Feedback", R.drawable.icon_feedback));
        drawerArrayList.add(new DrawerModel("RateUs", R.drawable.icon_rateus));
        drawerArrayList.add(new DrawerModel("More app", R.drawable.icon_more_app));
        drawerArrayList.add(new DrawerModel("Share", R.drawable.icon_nav_share));
        drawerArrayList.add(new DrawerModel("Terms and condition", R.drawable.icon_term_and_condition));
        drawerArrayList.add(new DrawerModel("Privacy policy", R.drawable.icon_privacypolicy));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        drawerAdapter = new DrawerAdapter(activity, drawerArrayList, this);
        binding.recyclerView.setAdapter(drawerAdapter);
    }

    /**
     * Page order Home, Category, Setting at indices 0, 1 and 2 must match the icons that customTab
     * assigns by index and the fragment casts in onBackPressed.
     */
    private void setViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), 0);
        adapter.addFragment(new HomeFragment(binding.menu), "Home");
        adapter.addFragment(new CategoryFragment(binding.menu), "Category");
        adapter.addFragment(new ProfileFragment(), "Setting");
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive, so swiping does not recreate the
        // fragments or lose their search state.
        binding.viewPager.setOffscreenPageLimit(3);
    }

    private void customTab() {
        try {
            // The listener recolors only tabs that already have a custom view holding tab_icon; a
            // tab without one makes requireNonNull throw inside the callback.
            binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    View customView = Objects.requireNonNull(tab.getCustomView());
                    ImageView tabIcon = customView.findViewById(R.id.tab_icon);
                    tabIcon.setColorFilter(ContextCompat.getColor(activity, R.color.red));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View customView = Objects.requireNonNull(tab.getCustomView());
                    ImageView tabIcon = customView.findViewById(R.id.tab_icon);
                    tabIcon.setColorFilter(ContextCompat.getColor(activity, R.color.gray));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // The Home tab starts red because tab 0 is the selected page when the pager is first
            // set; the other two start gray to match.
            LinearLayout tabOne = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout, null);
            ImageView homeIcon = tabOne.findViewById(R.id.tab_icon);
            homeIcon.setImageResource(R.drawable.home_s);
            homeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.red));
            Objects.requireNonNull(binding.tabLayout.getTabAt(0)).setCustomView(tabOne);

            LinearLayout tabtwo = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout, null);
            ImageView categoryIcon = tabtwo.findViewById(R.id.tab_icon);
            categoryIcon.setImageResource(R.drawable.category_s);
            categoryIcon.setColorFilter(ContextCompat.getColor(activity, R.color.gray));
            Objects.requireNonNull(binding.tabLayout.getTabAt(1)).setCustomView(tabtwo);

            LinearLayout tabthree = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout, null);
            ImageView settingIcon = tabthree.findViewById(R.id.tab_icon);
            settingIcon.setImageResource(R.drawable.setting_s);
            settingIcon.setColorFilter(ContextCompat.getColor(activity, R.color.gray));
            Objects.requireNonNull(binding.tabLayout.getTabAt(2)).setCustomView(tabthree);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loginApi() {
        try {
            Loader.show(activity);
            // Queued asynchronously; the device id and device info identify this install to the
            // server, and the UI is built only from the callback.
            RetrofitUtils.callAPI().login(Constants.getUdid(activity), Constants.getDeviceInfo(activity)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // If the response is unsuccessful or has no body, only the loader is hidden.
                    if (response.isSuccessful() && response.body() != null) {
                        ResponseBody body = response.body();
                        LoginModel loginModel = null;
                        try {
                            // The body is read fully into a string once, since a ResponseBody
                            // cannot be read a second time.
                            String responseBody = body.string();
                            Log.d(TAG, "onResponse: login response received");
                            loginModel = new Gson().fromJson(responseBody, LoginModel.class);
                            // Status code 1 means success; only then is the data block read and
                            // saved.
                            if (loginModel != null && loginModel.getStatus().getCode() == 1) {
                                LoginModel.DataBean dataBean = loginModel.getData();
                                storeUserData.setString("SOCIAL_ID", String.valueOf(dataBean.getId()));
                                storeUserData.setString("USER_ID", String.valueOf(dataBean.getUdid()));
                                storeUserData.setString("IS_SIGNUP", String.valueOf(dataBean.getIs_singup()));
                                // Saving the token here makes init skip this request on later
                                // launches.
                                storeUserData.setString("TOKEN", dataBean.getToken());
                                storeUserData.setString("NAME", dataBean.getName());
                                storeUserData.setString("PHONE", dataBean.getPhone_no());
                                storeUserData.setString("EMAIL", dataBean.getEmail());
                                storeUserData.setString(Constants.JOB_TITLE, dataBean.getJob_title());
                                storeUserData.setString(Constants.COMPANY_NAME, dataBean.getCompany_name());
                                storeUserData.setString(Constants.ADDRESS, dataBean.getAddress());
                                storeUserData.setString(Constants.ADDRESS_LINE_2, dataBean.getAddress_line_2());
                                storeUserData.setString(Constants.WEBSITE, dataBean.getWebsite());
                                storeUserData.setString(Constants.COMPANY_TAG_LINE, dataBean.getCompany_tagline());
                                storeUserData.setString(Constants.IMAGE_PATH, dataBean.getLogo());
                                // Marks this as a fresh login, in contrast to init, which sets
                                // false for a user who already has a token.
                                storeUserData.setBoolean(Constants.IS_FIRST_TIME, true);
                                // Builds the tabs and drawer, and hides the loader at its end.
                                setData();

                            } else {
                                try {
                                    Loader.hide(activity);
                                    // Any other status code shows the server message and leaves
                                    // the tabs and drawer unbuilt; a blank body shows none.
                                    Constants.showToast(activity, loginModel.getStatus().getMessage());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    e.printStackTrace();
                                }
                            }
                        } catch (IOException | JsonSyntaxException e) {
                            // On a read or JSON parse error the loader is hidden and a toast is
                            // attempted; the inner catch keeps any error there from escaping the
                            // callback.
                            e.printStackTrace();
                            try {
                                Loader.hide(activity);
                                Constants.showToast(activity, loginModel.getStatus().getMessage());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                e1.printStackTrace();
                            }
                        }
                    } else {
                        Loader.hide(activity);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // On a network failure only the loader is hidden, leaving the screen without
                    // tabs or drawer until the next launch.
                    Log.d(TAG, "onResponse: " + t.getMessage());
                    Loader.hide(activity);
                }
            });
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Loader.hide(activity);
            e.printStackTrace();
        }
    }

    @Override
    public void OnItemClick(DrawerModel drawerModel) {
        // The drawer closes before the action runs, so it is already shut when the user returns
        // from another app.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        switch (drawerModel.getTitle()) {
            case "Feedback":
                feedback();
                break;

            case "RateUs":
                Constants.rateApp(activity);
                break;

            case "More app":
                openLink("https://play.google.com/store/apps/developer?id=Example+Developer");
                break;

            case "Share":
                // Sharing goes ahead only when DetailActivity reports storage permission as
                // granted; otherwise the click does nothing further here.
                if (DetailActivity.isStoragePermissionGranted(this)) {
                    shareApp();
                }

                break;

            case "Terms and condition":
                openLink("https://appsite.example/greeting_card/extra/android/terms_and_conditions.html");
                break;

            case "Privacy policy":
                openLink("https://appsite.example/greeting_card/extra/android/privacy_policy.html");
                break;
        }

    }

    private void feedback() {
        try {

            // ACTION_SENDTO with a mailto address targets email apps only, with the subject and
            // body filled in beforehand.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "app not found for handle this action", Toast.LENGTH_SHORT).show();

        }

    }

    private void shareApp() {

        // The share text is the app name, blank lines, an install prompt, then a store link built
        // from this app's own package name.
        String bodyText = getResources().getString(R.string._app_name_) + "\n" + "\n" + "\n" + "Install this app from below link :-" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();

        try {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_logo);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("*/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, Constants.getImageUri(activity, bitmap));
            sendIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
            startActivity(Intent.createChooser(sendIntent, "Share Via"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openLink(String url) {

        try {
            // Opens the URL in whichever app handles ACTION_VIEW; when none does, a toast asks for
            // a browser.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request." + " Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A second press inside the two-second window falls through to the default back handling,
        // which closes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        // With no adapter, because login has not finished, the fragment is null and the press goes
        // straight to the exit confirmation.
        Fragment fragment = adapter == null ? null : adapter.getFragment(binding.viewPager.getCurrentItem());

        // A visible search view on Home or Category is closed and the press is used up there,
        // without starting the exit timer.
        if (fragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) fragment;
            if (homeFragment.isSearchViewVisible()) {
                homeFragment.removeSearchView();
            } else {
                backFromApp();
            }
        } else if (fragment instanceof CategoryFragment) {
            CategoryFragment categoryFragment = (CategoryFragment) fragment;
            if (categoryFragment.isSearchViewVisible()) {
                categoryFragment.removeSearchView();
            } else {
                backFromApp();
            }
        } else {
            backFromApp();
        }
    }

    private void backFromApp() {
        // Sets the flag, shows the prompt and schedules mRunnable to clear the flag after 2000 ms;
        // each call posts a new delayed reset.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        mHandler.postDelayed(mRunnable, 2000);
    }
}
