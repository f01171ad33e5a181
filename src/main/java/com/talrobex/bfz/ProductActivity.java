package com.talrobex.bfz;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrobex.bfz.databinding.ActivityProductBinding;

/**
 * Hosts DetailFragment, which reads the product from this activity's intent extras.
 */
public class ProductActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityProductBinding binding = ActivityProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
