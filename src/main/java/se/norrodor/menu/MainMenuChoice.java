/*
 * Pairs a menu animation with an angle in degrees and can order a list of such pairs by that
 * angle.
 */
package se.norrodor.menu;

import java.util.ArrayList;

import se.norrodor.screen.Animation;

public class MainMenuChoice {
	
	private Animation animation;
	private double degree;

	public MainMenuChoice(Animation animation, double degree) {
		this.animation = animation;
		this.degree = degree;
	}

	public Animation getAnimation() {
		return animation;
	}

	public double getDegree() {
		return degree;
	}

	/**
	 * Orders the list in place from largest to smallest degree by swapping every out-of-order
	 * pair, and returns the same list.
	 */
	public static ArrayList<MainMenuChoice> sort(ArrayList<MainMenuChoice> list) {
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = i + 1; j < list.size(); j++) {
				if (list.get(i).getDegree() < list.get(j).getDegree()) {
					int i1 = list.indexOf(list.get(i));
					int i2 = list.indexOf(list.get(j));
					
					MainMenuChoice m1 = list.get(i);
					MainMenuChoice m2 = list.get(j);
					
					list.set(i1, m2);
					list.set(i2, m1);
				}
			}
		}
		
		return list;
	}
}
