/*
 * Builds the launcher screen and links the action bar and bottom navigation to the NavController
 * of the nav host fragment. On a fresh start with no stored consent, it launches PrivacyActivity
 * with the "privacy.html" page. onActivityResult then either finishes the activity or records
 * consent and tells the fragment on screen to load its data. navHostFragment is kept from onCreate
 * so that the result handler can reach that fragment.
 */
package com.talrobex.bfz;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.talrobex.bfz.databinding.ActivityMainBinding;
import com.talrobex.bfz.ui.account.AccountFragment;
import com.talrobex.bfz.ui.coupon.CouponFragment;
import com.talrobex.bfz.ui.home.HomeFragment;
import com.talrobex.bfz.utils.ActivityHelper;

/**
 * The launcher: bottom tabs for home, coupons and account. Until privacy is agreed it asks for
 * consent first, and the app closes unless it is given.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate. onActivityResult reads it to find the fragment that is showing when consent
     * comes back.
     */
    private NavHostFragment navHostFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // All three tab destinations are top-level, so the action bar shows no Up arrow on any of
        // them.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_coupon, R.id.navigation_account)
                .build();
        // The cast assumes the container holds a NavHostFragment. If the lookup finds nothing, the
        // next line throws NullPointerException.
        navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        NavController navController = navHostFragment.getNavController();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(binding.navView, navController);

        // A recreated activity has a saved state, so it does not launch a second consent screen on
        // top of the one from its first creation.
        if (savedInstanceState == null && !ActivityHelper.isPrivacyAgreed(this)) {
            Intent intent = new Intent(this, PrivacyActivity.class);
            // The "res" extra tells PrivacyActivity which page to show.
            intent.putExtra("res", "privacy.html");
            ActivityHelper.startActivityForResult(this, intent, ActivityHelper.RequestCode_Privacy);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests are ignored here; the superclass call above has already
        // passed them on.
        if (requestCode != ActivityHelper.RequestCode_Privacy) {
            return;
        }
        // Any result code other than the agree code closes the activity, so nothing past the
        // consent screen can be reached without agreeing.
        if (resultCode != ActivityHelper.ResultCode_Agree_Privacy) {
            finish();
            return;
        }
        ActivityHelper.setPrivacyAgreed(this);
        // The fragment on screen was made before consent and loaded nothing; later ones load
        // by themselves.
        Fragment fragment = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        // Only these three fragment types are told to load. Any other primary fragment, or none at
        // all, is left as it is.
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).loadData();
        } else if (fragment instanceof CouponFragment) {
            ((CouponFragment) fragment).loadData();
        } else if (fragment instanceof AccountFragment) {
            ((AccountFragment) fragment).loadData();
        }
    }
}
