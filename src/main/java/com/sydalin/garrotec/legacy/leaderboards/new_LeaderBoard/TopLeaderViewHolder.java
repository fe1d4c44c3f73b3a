/*
 * Holder for the top-three header row. For each of the first, second and third places it binds a
 * title, a score, an image and the enclosing ConstraintLayout, twelve views in all. It only binds
 * them; it sets no text, images or visibility itself.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalin.garrotec.R;

public class TopLeaderViewHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.titlefirst)
	public TextView titlefirst;

	@BindView(R.id.scorefirst)
	public TextView scorefirst;

	@BindView(R.id.titlesecond)
	public TextView titlesecond;

	@BindView(R.id.scoresecond)
	public TextView scoresecond;

	@BindView(R.id.titlethird)
	public TextView titlethird;

	@BindView(R.id.scorethird)
	public TextView scorethird;

	@BindView(R.id.ivFirst)
	public ImageView ivFirst;

	@BindView(R.id.ivSecond)
	public ImageView ivSecond;

	@BindView(R.id.ivThird)
	public ImageView ivThird;

	@BindView(R.id.firstlayout)
	public ConstraintLayout firstLayout;


	@BindView(R.id.secondLayout)
	public ConstraintLayout secondLayout;


	@BindView(R.id.thirdlayout)
	public ConstraintLayout thirdLayout;


	public TopLeaderViewHolder(View itemView) {
		super(itemView);

		// Binding throws if any of the twelve ids is missing, so the header layout must contain
		// all of them.
		ButterKnife.bind(this, itemView);

	}
}
