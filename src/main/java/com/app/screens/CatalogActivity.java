package com.app.screens;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen CatalogActionListener belongs to. Nothing starts it yet.
 */
public class CatalogActivity extends AppCompatActivity {
}
