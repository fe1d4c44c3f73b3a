/*
 * Shows SupportedLanguage items in a RecyclerView, with each row holding a title and a checkbox.
 * Selection lives in each language's selected flag. Binding reads the flag to set the checkbox and
 * the text colour, and a checkbox change writes it back, redraws the row and informs the
 * LanguageTapListener. setLanguages replaces the whole list and redraws every row.
 */
package com.sydalin.garrotec.legacy.mentor.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.mentor.data.SupportedLanguage;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    /**
     * Held by reference, and the adapter changes the selected flag on the caller's items, so the
     * caller sees every selection change.
     */
    public List<SupportedLanguage> languages;
    public LanguageTapListener listener;

    public LanguageAdapter(List<SupportedLanguage> languages, LanguageTapListener listener) {
        this.languages = languages;
        this.listener = listener;
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSupportedLanguage)
        public TextView tvSupportedLanguage;

        @BindView(R.id.supportedLanguageItem)
        public ConstraintLayout supportedLanguageItem;

        @BindView(R.id.checkBoxSupportedLanguage)
        public CheckBox checkBoxSupportedLanguage;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three @BindView fields through
            // LanguageAdapter$LanguageViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_supported_language_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        final SupportedLanguage language = languages.get(position);
        holder.tvSupportedLanguage.setText(language.getLanguageTitle());
        holder.tvSupportedLanguage.setTextColor(
                ContextCompat.getColor(
                        holder.itemView.getContext(),
                        language.isSelected() ? R.color.garrotec_blue : R.color.language_text_color
                )
        );
        // Recycled holders still carry the previous row's listener. Clearing it first stops
        // setChecked from firing that listener and flipping the language the holder showed before.
        holder.checkBoxSupportedLanguage.setOnCheckedChangeListener(null);
        holder.checkBoxSupportedLanguage.setChecked(language.isSelected());
        holder.checkBoxSupportedLanguage.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        try {
                            language.setSelected(isChecked);
                            // Rebinding the row makes the text colour follow the new state. The
                            // rebind sets the same checked value with the listener detached, so it
                            // does not loop.
                            LanguageAdapter.this.notifyItemChanged(position);
                            listener.onLanguageChecked(languages.get(position), isChecked);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }


    public interface LanguageTapListener {
        /**
         * @param language will obtain language from the clicked position
         * @param isSelected this is true if the language is selected and false for unselected
         */
        void onLanguageChecked(SupportedLanguage language, boolean isSelected);
    }

    public void setLanguages(List<SupportedLanguage> languages) {
        this.languages = languages;
        notifyDataSetChanged();
    }
}
