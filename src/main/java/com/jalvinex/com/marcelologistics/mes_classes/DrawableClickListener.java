package com.jalvinex.com.marcelologistics.mes_classes;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Ecoute les clics sur une image placee dans un champ de saisie.
 */
public class DrawableClickListener {

    /**
     * onDrawableClick est appele quand un toucher se termine sur l'image de droite du champ.
     */
    public static abstract class RightDrawableClickListener implements View.OnTouchListener {

        private EditText editText;

        public RightDrawableClickListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            Drawable droite = editText.getCompoundDrawables()[2];
            if (droite != null && event.getAction() == MotionEvent.ACTION_UP
                    && event.getX() >= editText.getWidth() - editText.getPaddingRight() - droite.getBounds().width()) {
                return onDrawableClick();
            }
            return false;
        }

        public abstract boolean onDrawableClick();
    }
}
