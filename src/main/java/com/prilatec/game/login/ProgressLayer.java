/*
 * Shows a loading screen: init, called from the constructor, stretches the background over the
 * whole layer and centres the logo at the loading texture's scale.
 */
package com.prilatec.game.login;

import com.prilatec.engine.core.BaseLayer;
import com.prilatec.engine.template.GameImage;
import com.prilatec.game.MyCaro;

public class ProgressLayer extends BaseLayer {
	public float goal;
	float maxScale;
	public float speed = 100;
	public boolean start = true;


	public ProgressLayer(float width, float height) {
		super(width, height);
		init();
	}

	public int getPercent() {
		return 0;
	}

	public void setStart() {
		start = true;
	}

	private GameImage logo;

	public void init() {
		GameImage bg1 = addImage(MyCaro.game.loadingTexture.background, 1.0f);
		bg1.setWidth(getWidth());
		bg1.setHeight(getHeight());
		GameImage logo = addImage(MyCaro.game.loadingTexture.logo, MyCaro.game.loadingTexture.scale);
		// Centres the logo by subtracting half its size from the layer midpoint, e.g. an 800-wide
		// layer and a 200-wide logo give x = 300.
		logo.setPosition(getWidth() * 0.5f - logo.getWidth() * 0.5f, getHeight() * 0.5f - logo.getHeight() * 0.5f);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	public void visibleRight() {
	}
}
