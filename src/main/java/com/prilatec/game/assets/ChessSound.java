/*
 * Holds the game's sound effects and looping background music in static fields and plays them only
 * when the user's sound or music setting allows. load must run first to create the clips from
 * internal files. Each effect method routes through playSound, which checks UserData.sound, while
 * the background music follows UserData.music. destroy disposes all clips, after which they must
 * be loaded again before use.
 */
package com.prilatec.game.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.prilatec.game.common.UserData;

public class ChessSound {
    /**
     * Any exception from play, including one from a null clip before load has run, is caught and
     * dropped silently.
     */
    public static void playSound(Sound sound) {
        try {
            if (UserData.sound) {
                sound.play();
            }
        } catch (Exception e) {

        }
    }

    private static Sound star;
    private static Sound pick;
    private static Sound bom;
    private static Sound breakSound;
    private static Sound increase;
    private static Sound win;
    private static Sound land;
    private static Sound coin;
    private static Sound jump;
    private static Sound pass;

    private static Sound screenAppear;
    private static Sound soundClick;
    private static Music background;

    public static void load() {
        soundClick = Gdx.audio
                .newSound(Gdx.files
                        .internal("caro/sound/ButtonClick.mp3"));
        screenAppear = Gdx.audio
                .newSound(Gdx.files
                        .internal("caro/sound/ScreenAppear.mp3"));
        win = Gdx.audio.newSound(Gdx.files.internal("caro/sound/Win.mp3"));
        breakSound = Gdx.audio.newSound(Gdx.files.internal("caro/sound/Lose.ogg"));

        pick = Gdx.audio.newSound(Gdx.files.internal("caro/sound/pick.ogg"));
        star = Gdx.audio.newSound(Gdx.files.internal("caro/sound/star.ogg"));
        jump = Gdx.audio.newSound(Gdx.files.internal("caro/sound/jump.mp3"));
        land = Gdx.audio.newSound(Gdx.files.internal("caro/sound/Land.mp3"));
        pass = Gdx.audio.newSound(Gdx.files.internal("caro/sound/Pass.mp3"));
        increase = Gdx.audio.newSound(Gdx.files.internal("caro/sound/increase.mp3"));
        coin = Gdx.audio.newSound(Gdx.files.internal("caro/sound/coin.ogg"));
        bom = Gdx.audio.newSound(Gdx.files.internal("caro/sound/bom.ogg"));

        background = Gdx.audio.newMusic(Gdx.files
                .internal("caro/sound/background.mp3"));
        // Looping at half volume; because Music.pause keeps the position, pause and play in
        // updateMusic resume the same track rather than restart it.
        background.setLooping(true);
        background.setVolume(0.5f);
    }

    public static void playBackground() {
        // Unlike playSound, a failure here is printed rather than hidden.
        try {
            if (UserData.music) {
                background.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playClick() {
        playSound(soundClick);
    }

    public static void playAppear() {
        playSound(screenAppear);
    }

    public static void playStar() {
        playSound(star);
    }


    public static void playJump() {
        playSound(jump);
    }

    public static void playIncrease() {
        playSound(increase);
    }

    public static void playLand() {
        playSound(land);
    }

    public static void playPick() {
        playSound(pick);
    }

    public static void playWin() {
        playSound(win);
    }

    public static void playBreak() {
        playSound(breakSound);
    }

    public static void playCoin() {
        playSound(coin);
    }

    public static void playBom() {
        playSound(bom);
    }

    /**
     * Must follow load: every field is dereferenced without a null check and nothing here is
     * caught.
     */
    public static void destroy() {
        soundClick.dispose();
        screenAppear.dispose();
        win.dispose();
        breakSound.dispose();
        pick.dispose();
        star.dispose();
        jump.dispose();
        land.dispose();
        pass.dispose();
        increase.dispose();
        coin.dispose();
        bom.dispose();
        background.dispose();
    }

    /**
     * Call after UserData.music changes; turning music back on continues where the pause left off.
     */
    public static void updateMusic() {
        if (UserData.music)
            background.play();
        else
            background.pause();
    }

}
