/*
 * Declares the platform services that game code reaches through UtilityGettor.inst(). It covers
 * the work the shared engine code leaves to each platform: native text fields and the keyboard,
 * dialogs and toasts, sharing, store pages and ads, scores and achievements, analytics events and
 * ending the app. Text fields are addressed by a caller-chosen string id. That id is first
 * registered through makeTextFieldWithScreenCoordinate and then used to show, hide, read or change
 * the field.
 */
package com.prilatec.engine.utility;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.io.File;

public interface IUtility {

    public void connectFacebook();

    public void runOnUiThread(Runnable method);

    /**
     * Nothing is returned. The outcome arrives through the listener instead: onFinishLoading
     * receives an id and the file, and onError receives the exception.
     */
    public void downloadPictureAsync(String userID, String pictureURL,
                                     int width, int height, final String path,
                                     final IPictureDownloadListener listener);

    public interface IPictureDownloadListener {
        public void onFinishLoading(String id, File f);

        public void onError(Exception e);
    }

    public void showStringDialog(String questionTitle,
                                 String questionMessage);

    public String getString(String idTextField);

    /**
     * In UtilityDesktop the margins are measured from the top and left edges of the window and
     * then converted to the stage's bottom-up y.
     */
    public void makeTextFieldWithScreenCoordinate(Stage stage, String idTextField,
                                                  String defaultString, float wide, float height, float marginTop,
                                                  float marginLeft);

    public void setTextField(String idTextField, String hinString);

    public void hideTextField(String idTextField);

    public void visibleTextField(String idTextField);

    public void hideSoftKeyboard();

    public void showSoftKeyBoard(String idTextfield);

    public void setTextFieldHint(String id, String hintString);

    /**
     * FOR SCREEN SHOT
     */
    public void sharePng(FileHandle file, String message);

    public void hideProgressDialog();

    public void showProgressDialog(String iTitleId, String iMesageId);

    public void toast(String toast, boolean load);

    public void likePage();

    public void endActivity();

    public boolean isOnline();

    public static final int ANDROID = 1;
    public static final int DESKTOP = 0;

    public void setActivity(Object ob);

    public void showAds(final boolean moveUp);

    public void openStore(final String packName);

    public void showPopup();

    public void getGiftCode(int score);

    public void submitScore(int scorePlayer);

    public void unlockAchi(int id);

    public void getAchi();

    public void getLeader();

    public void openStoreDeveloper();

    public void shareFace(int score);

    public void sendEvent(String categoryId, String actionId, String labelId);
}
