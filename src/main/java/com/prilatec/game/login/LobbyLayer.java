/*
 * Builds the level select screen: back, sound and music buttons, a title, and a horizontally
 * scrolling strip with a button, level label, score label and coin icon for each score slot.
 * Levels below UserData.level get a play button that opens the login layer for that level; the
 * rest get a lock that shows a toast. oldLevel remembers how many levels were unlocked when the
 * buttons were last built. updateLobby, called from show, swaps only the newly unlocked buttons
 * and refreshes every score.
 */
package com.prilatec.game.login;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilatec.engine.core.BaseLayer;
import com.prilatec.engine.template.GameEffectButton;
import com.prilatec.engine.template.GameImage;
import com.prilatec.engine.utility.UtilityGettor;
import com.prilatec.game.MyCaro;
import com.prilatec.game.assets.ChessSound;
import com.prilatec.game.common.PreferenceHandler;
import com.prilatec.game.common.UserData;

public class LobbyLayer extends BaseLayer
{
	private GameEffectButton btnSound;
	private GameEffectButton btnMusic;
	private GameEffectButton btnBack;
	
	private Group groupLevel;
	public GameEffectButton[] arrayButton;
	public Label[] arrayLabel;
	public GameImage[] arrayDiamond;
	private Image bgDark;
	
	/**
	 * Number of unlocked levels the current buttons reflect; updateLobby replaces buttons from
	 * this index up to UserData.level.
	 */
	private int oldLevel;
	
	public LobbyLayer(float _width, float _height) 
	{
		super(_width, _height);
		GameImage bg = addImage(MyCaro.game.loadingTexture.background, 1.0f);
		bg.setWidth(getWidth());
		bg.setHeight(getHeight());
		
		btnBack = addEffectButton(MyCaro.game.chessTexture.btnBack, MyCaro.game.chessTexture.getScale());
		// The top-right buttons are laid out right to left: back sits 1.1 of its size in from the
		// corner, and sound and music each sit 1.2 of their own width left of the previous button.
		btnBack.setRealX(getWidth() - btnBack.getWidth() * 1.1f);
		btnBack.setRealY(getHeight() - btnBack.getHeight() * 1.1f);
		
		btnSound = addEffectButton(MyCaro.game.chessTexture.btnSoundOff, MyCaro.game.chessTexture.btnSoundOn, MyCaro.game.chessTexture.getScale());
		btnSound.setRealX(btnBack.getRealX() - btnSound.getWidth() * 1.2f);
		btnSound.setRealY(btnBack.getRealY());
		// The checked state mirrors the saved setting, so UserData must be loaded before the lobby
		// is built.
		btnSound.setChecked(UserData.sound);
		
		btnMusic = addEffectButton(MyCaro.game.chessTexture.btnMusicOff, MyCaro.game.chessTexture.btnMusicOn, MyCaro.game.chessTexture.getScale());
		btnMusic.setRealX(btnSound.getRealX() - btnMusic.getWidth() * 1.2f);
		btnMusic.setRealY(btnSound.getRealY());
		btnMusic.setChecked(UserData.music);
		
		// initListener uses these three buttons, so it has to run after they are created.
		initListener();
		
		GameImage title = addImage(MyCaro.game.chessTexture.lobbyTitle, MyCaro.game.chessTexture.getScale());
		title.setX(getWidth() * 0.5f - title.getWidth() * 0.5f);
		title.setY(getHeight() * 0.95f - title.getHeight());
		
		// init lobby
		groupLevel = new Group();
		
		// Each level takes a slot 0.2 of the layer width, so six levels make the strip 1.2 screens
		// wide and the scroll pane lets it slide.
		groupLevel.setWidth(UserData.highscore.length * getWidth() * 0.2f);
		groupLevel.setHeight(0.7f * _height);
		
		
		ScrollPane scrollPane = new ScrollPane(groupLevel);
		scrollPane.setWidth(getWidth());
		scrollPane.setHeight(getHeight() * 0.7f);
		scrollPane.setY(0);
		scrollPane.setX(getWidth() * 0.0f);
		addActor(scrollPane);
		scrollPane.setFadeScrollBars(true);
		
		arrayButton = new GameEffectButton[UserData.highscore.length];
		arrayLabel = new Label[UserData.highscore.length];
		arrayDiamond = new GameImage[UserData.highscore.length];
		
		for(int i = 0; i < UserData.highscore.length; i++)
		{
			// Copied into a final local so each listener keeps its own level index.
			final int index = i;
			GameEffectButton btn;
			
			// With UserData.level at 1, only index 0 is unlocked. The lock message for index 3
			// names Level 3, the level before the one labelled Level 4.
			if(i < UserData.level)
			{
				// unlock
				btn = new GameEffectButton(MyCaro.game.chessTexture.btnPlayBig, MyCaro.game.chessTexture.getScale());
				btn.addListener(new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						ChessSound.playClick();
						MyCaro.game.caroScreen.removeAllLayer();
						MyCaro.game.caroScreen.showLoginLayer(index + 1);
					}
				});
			}
			else
			{
				// lock
				btn = new GameEffectButton(MyCaro.game.chessTexture.btnLock, MyCaro.game.chessTexture.getScale());
				btn.addListener(new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						ChessSound.playClick();
						UtilityGettor.inst().toast("You must complete Level " + index, true);
					}
				});
			}
			
			// Centers the button in its slot: with a layer width of 800 each slot is 160 wide, so
			// a 100-wide button at index 2 sits at 320 + 30 = 350.
			btn.setRealX(getWidth() * 0.2f * i + (getWidth() * 0.2f - btn.getWidth())/2);
			btn.setRealY(getHeight() * 0.4f);
			groupLevel.addActor(btn);
			
			// level label
			Label labelLevel = new Label("Level " + (i + 1), new Label.LabelStyle(MyCaro.game.fontTexture.nameFont, new Color(1.0f, 1.0f, 1.0f, 1.0f)));
			groupLevel.addActor(labelLevel);
			labelLevel.setX(btn.getRealX() + (btn.getWidth() * 0.5f - labelLevel.getWidth() * 0.5f));
			labelLevel.setY(getHeight() * 0.3f);
			
			arrayButton[i] = btn;
			
			// score label
			arrayLabel[i] = new Label("0", new Label.LabelStyle(MyCaro.game.fontTexture.nameFont, new Color(1.0f, 1.0f, 1.0f, 1.0f)));			
			groupLevel.addActor(arrayLabel[i]);
			
			if(UserData.highscore[i] == 0)
			{
				arrayLabel[i].setText("0");
			}
			else
			{
				arrayLabel[i].setText(UserData.highscore[i] + "");
			}
			
			// The score label is centered on a point a fifth of the way across the button, and the
			// coin icon is placed just to its right.
			arrayLabel[i].setX(btn.getRealX() + btn.getWidth()*0.2f  - arrayLabel[i].getPrefWidth() * 0.5f);
			arrayLabel[i].setY(labelLevel.getY() - labelLevel.getHeight() * 1.2f);
			
			arrayDiamond[i] = new GameImage(MyCaro.game.chessTexture.coin, MyCaro.game.chessTexture.getScale());
			groupLevel.addActor(arrayDiamond[i]);
			arrayDiamond[i].setX(arrayLabel[i].getX() + arrayLabel[i].getWidth() + arrayDiamond[i].getWidth() * 0.2f);
			arrayDiamond[i].setY(arrayLabel[i].getY());
		}
		
		bgDark = addImage(MyCaro.game.chessTexture.layerDark, MyCaro.game.chessTexture.getScale());
		bgDark.setVisible(false);
		// The dark overlay sits above everything but takes no touches, so it never blocks the
		// buttons while it fades.
		bgDark.setTouchable(Touchable.disabled);
		bgDark.setSize(getWidth(), getHeight());
		addActor(bgDark);
		
		oldLevel = UserData.level;
	}
	
	/**
	 * Expects a 1-based level. It shows a placeholder score only when the level is below the slot
	 * count and has no score yet.
	 */
	public void unlockLevel(int _level)
	{
		if(_level < UserData.highscore.length)
		{
			if(UserData.highscore[_level - 1] == 0)
			{
				arrayLabel[_level - 1].setText("--:--");
			}
		}
	}
	
	public void updateLobby()
	{
		// Example: if the lobby was built with oldLevel 1 and UserData.level reaches 3, indices 1
		// and 2 get play buttons at the old buttons' places, and the old buttons leave the group.
		for (int i = oldLevel; i < UserData.level; i++)
		{
			GameEffectButton btn = arrayButton[i];
			GameEffectButton btnNew = new GameEffectButton(MyCaro.game.chessTexture.btnPlayBig, MyCaro.game.chessTexture.getScale());
			
			btnNew.setX(btn.getX());
			btnNew.setY(btn.getY());
			
			btn.remove();
			
			final int index = i;
			
			btnNew.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					ChessSound.playClick();
					MyCaro.game.caroScreen.removeAllLayer();
					MyCaro.game.caroScreen.showLoginLayer(index + 1);
				}
			});
			
			groupLevel.addActor(btnNew);
		}
		
		oldLevel = UserData.level;
		
		for (int i = 0; i < UserData.highscore.length; i++)
		{
			arrayLabel[i].setText(UserData.highscore[i] + "");
				
			// Moves the coin to follow the new score text, placing it 5% of its own width past the
			// label's preferred width.
			arrayDiamond[i].setX(arrayLabel[i].getPrefWidth() + arrayLabel[i].getX() + arrayDiamond[i].getWidth() * 0.05f);
		}
	}
	
	@Override
	public boolean keyDown(int keyCode) 
	{
		// Every key is passed on to the base layer.
		switch (keyCode)
		{
			default:
				return super.keyDown(keyCode);
		}		
	}
	
	public void show()
	{
		setVisible();
		
		getCamera().position.y = getHeight()/2;
		
		// The overlay starts opaque black and fades out over one second, so the lobby fades in.
		bgDark.setVisible(true);
		bgDark.setColor(0, 0, 0, 1);
		AlphaAction action = new AlphaAction();
		action.setAlpha(0.0f);
		action.setDuration(1.0f);
		bgDark.addAction(action);	
		
		updateLobby();
	}
	
	public void initListener()
	{
		btnSound.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				ChessSound.playClick();
				// Reads the button's checked state and saves all settings at once.
				UserData.sound = btnSound.isChecked();
				PreferenceHandler.savePreference();
			}
		});	
		
		btnMusic.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				ChessSound.playClick();
				UserData.music = btnMusic.isChecked();
				PreferenceHandler.savePreference();
				// The music setting is applied right away, after it has been saved.
				ChessSound.updateMusic();
			}
		});	
		
		btnBack.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				ChessSound.playClick();
				// Back ends the activity through the platform helper instead of moving to another
				// layer.
				UtilityGettor.inst().endActivity();
			}
		});
	}
}
