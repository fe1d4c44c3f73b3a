/*
 * Shows a list of PractiseLessonParams as rows in a RecyclerView, each row displaying a lesson
 * name, and reports taps by row position to a WarmUpFragment.LessonClickListener. setLessons swaps
 * in a new list and setSelectedPosition stores a selected position, and both refresh every row.
 */
package com.sydalin.garrotec.legacy.warmup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams;

import java.util.List;

public class WarmUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public List<PractiseLessonParams> lessons;
    public int selectedPosition;
    public WarmUpFragment.LessonClickListener listener;

    public WarmUpAdapter(List<PractiseLessonParams> lessons,WarmUpFragment.LessonClickListener listener) {
        this.lessons=lessons;
        // -1 means no row has been selected yet.
        this.selectedPosition=-1;
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_warmup_list_element,parent,false);
        return new LessonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a LessonViewHolder.
        LessonViewHolder viewHolder=(LessonViewHolder)holder;
        bindLesson(viewHolder,position);
    }

    public final void bindLesson(LessonViewHolder holder,int position)
    {
        final PractiseLessonParams lesson=lessons.get(position);
        holder.tvLessonName.setText(lesson.getName());

        // Lessons of type 2 get empty text while every other type shows its name; each branch sets
        // the text, so a recycled row never keeps a previous lesson's label.
        if(lesson.getType()==2){
            holder.tvLessonName.setText("");
        } else {
            holder.tvLessonName.setText(lesson.getName());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the row are ignored.
                if(listener!=null) {
                    listener.onLessonClick(position);
                }
            }
        });
    }

    public void setLessons(List<PractiseLessonParams> lessons){
        this.lessons=lessons;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position){
        this.selectedPosition=position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // lessons must not be null, since its size is read directly.
        return lessons.size();
    }

    public class LessonViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvLessonName)
        public TextView tvLessonName;

        public LessonViewHolder(View itemView) {
            super(itemView);
            // Fills tvLessonName from the inflated row before the holder is used.
            ButterKnife.bind(this,itemView);
        }
    }
}
