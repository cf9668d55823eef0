/*
 * Draws a five-star rating into ImageViews found in a given layout. The rating is rounded to one
 * decimal; its whole part fills that many stars, and its tenths pick one of several partial-fill
 * images for the next star.
 */
package com.cloud.classroom.pad.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvoza.pad.R;

import java.math.BigDecimal;

public class IndicateLayoutControl {
	private ImageView stars[];
	private LinearLayout container;
	
	/**
	 * The layout must contain views with ids star_1 through star_5.
	 */
	public IndicateLayoutControl(LinearLayout view) {
		container = view;
		findStarViews();
	}
	
	private void findStarViews() {
		stars = new ImageView[5];
		
		stars[0] = (ImageView) container.findViewById(R.id.star_1);
		stars[1] = (ImageView) container.findViewById(R.id.star_2);
		stars[2] = (ImageView) container.findViewById(R.id.star_3);
		stars[3] = (ImageView) container.findViewById(R.id.star_4);
		stars[4] = (ImageView) container.findViewById(R.id.star_5);
	}
	
	// picks the star drawable matching the fill fraction of a single star
	private void setStarImage(float value, int index) {
		if(value == 0) {
			stars[index].setImageResource(R.drawable.star_empty);
		} else if(value > 0 && value < 0.2) {
			stars[index].setImageResource(R.drawable.star_fill_1);
		} else if(value > 0.2 && value <= 0.4) {
			stars[index].setImageResource(R.drawable.star_fill_2);
		} else if(value > 0.4 && value <= 0.6) {
			stars[index].setImageResource(R.drawable.star_fill_3);
		} else if(value > 0.6 && value <= 0.8) {
			stars[index].setImageResource(R.drawable.star_fill_4);
		} else if(value > 0.8 && value < 1) {
			stars[index].setImageResource(R.drawable.star_fill_5);
		} else if(value == 1) {
			stars[index].setImageResource(R.drawable.star_full);
		}
	}
	
	private void resetStars() {
		for(ImageView star : stars) {
			star.setImageResource(R.drawable.star_empty);
		}
	}
	
	public void setRating(float value) {
		// Every star is cleared first, so a lower rating does not keep stars from the previous
		// one; zero or negative leaves all empty.
		resetStars();
		if(value > 0) {
			// Example: 3.46 rounds half-up to 3.5, so index is 35, the fraction is 0.5 and count
			// is 3. Stars 0–2 are full, and star 3 gets the half-fill image.
			BigDecimal b = new BigDecimal(value);
			float index = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
			index *= 10;
			float convertionValue = index % 10;
			convertionValue /= 10;
			float count = (index - (index % 10)) / 10;
			int i;
			for(i = 0; i < count; i++) {
				setStarImage(1, i);
			}
			// For a rating of 5 every star is already full, so this guard stops a partial star
			// past the last index.
			if(i<5)
				setStarImage(convertionValue, i);
		}
		
	}
	
}
