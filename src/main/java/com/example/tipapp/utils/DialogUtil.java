/*
 * Builds every dialog the same way: a view binding is inflated, shown through the private show
 * helper, then filled with texts and click handlers. Confirm buttons dismiss the dialog before
 * calling back, so it is already closed when the callback runs. getCoin and getMoney differ only
 * in text and icon and share reward, which also loads a banner ad into the dialog.
 */
package com.example.tipapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.tipapp.R;
import com.example.tipapp.databinding.DialogCommonTemplateBinding;
import com.example.tipapp.databinding.DialogContactInformationBinding;
import com.example.tipapp.databinding.DialogGetCoinBinding;

/**
 * The app's dialogs. None can be cancelled from outside; each closes through its own buttons.
 */
public class DialogUtil {

    public interface DialogCallback {
        /** The user confirmed. */
        void success();
    }

    /** The privacy agreement: agreeing goes on, refusing closes the screen. */
    public static void privacyAgreement(Context context, DialogCallback callback) {
        DialogCommonTemplateBinding binding = DialogCommonTemplateBinding.inflate(LayoutInflater.from(context));
        // The dialog is shown before its texts are set; the views are already attached, so the
        // later changes still appear.
        AlertDialog dialog = show(context, binding.getRoot());
        binding.titleText.setText(R.string.privacy_title);
        binding.contentText.setText(R.string.privacy_content);
        binding.negativeBtn.setText(R.string.privacy_refuse);
        binding.positiveBtn.setText(R.string.privacy_agree);
        binding.negativeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            // Only an Activity can be finished; with any other context, refusing just closes the
            // dialog and the callback is never called.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        binding.positiveBtn.setOnClickListener(v -> {
            dialog.dismiss();
            callback.success();
        });
    }

    /** A newer version exists: content describes it; confirming starts the update. */
    public static void appUpdate(Context context, String content, DialogCallback callback) {
        DialogCommonTemplateBinding binding = DialogCommonTemplateBinding.inflate(LayoutInflater.from(context));
        AlertDialog dialog = show(context, binding.getRoot());
        binding.titleText.setText(R.string.update_title);
        binding.contentText.setText(content);
        binding.positiveBtn.setText(R.string.update_confirm);
        // The negative button keeps the layout's own text and closes without calling back, so the
        // update is skipped.
        binding.negativeBtn.setOnClickListener(v -> dialog.dismiss());
        binding.positiveBtn.setOnClickListener(v -> {
            dialog.dismiss();
            callback.success();
        });
    }

    public static void contactInformation(Context context) {
        DialogContactInformationBinding binding = DialogContactInformationBinding.inflate(LayoutInflater.from(context));
        AlertDialog dialog = show(context, binding.getRoot());
        // No callback here: the one button only closes the dialog, and a banner ad loads into a
        // container within it.
        ADUtil.showBannerAD(context, binding.bannerContainer);
        binding.positiveBtn.setOnClickListener(v -> dialog.dismiss());
    }

    /** Coins were earned: amount coins; taking them calls back. */
    public static void getCoin(Context context, String amount, DialogCallback callback) {
        // The amount is formatted into the string resource before reward receives the finished
        // text.
        reward(context, context.getString(R.string.get_coin_content, amount), R.drawable.ic_task_coin, callback);
    }

    /** Money was earned: amount yuan; taking it calls back. */
    public static void getMoney(Context context, String amount, DialogCallback callback) {
        reward(context, context.getString(R.string.get_money_content, amount), R.drawable.ic_red_envelope, callback);
    }

    private static void reward(Context context, String content, int icon, DialogCallback callback) {
        DialogGetCoinBinding binding = DialogGetCoinBinding.inflate(LayoutInflater.from(context));
        AlertDialog dialog = show(context, binding.getRoot());
        binding.coinIcon.setImageResource(icon);
        binding.contentText.setText(content);
        // The banner starts loading as the reward shows; its outcome doesn't affect the button.
        ADUtil.showBannerAD(context, binding.bannerContainer);
        binding.positiveBtn.setOnClickListener(v -> {
            dialog.dismiss();
            callback.success();
        });
    }

    private static AlertDialog show(Context context, View view) {
        // The builder's show both creates and displays the dialog, so getWindow is ready on the
        // next line.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(view)
                .show();
        // A transparent window background leaves only the layout's own shape visible around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
