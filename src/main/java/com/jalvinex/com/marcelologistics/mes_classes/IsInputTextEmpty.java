package com.jalvinex.com.marcelologistics.mes_classes;

import android.widget.EditText;

/**
 * Verifie qu'un champ de saisie est rempli; un champ vide est signale sur le champ lui-meme.
 */
public class IsInputTextEmpty {

    public boolean isEditeTextEmpty(EditText editText) {
        if (editText.getText().toString().length() == 0) {
            editText.setError("Ce champ est obligatoire");
            editText.requestFocus();
            return true;
        }
        return false;
    }
}
