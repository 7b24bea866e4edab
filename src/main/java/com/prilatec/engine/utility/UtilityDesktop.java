/*
 * Implements the platform services for desktop. Most calls only write a log line under the
 * "UtilityDesktop" tag or do nothing. isOnline always reports true, and endActivity exits the
 * application. Text fields are the one working feature: makeTextFieldWithScreenCoordinate builds a
 * scene2d TextField, adds it to the given stage and stores it by id. The hide, show, read and
 * set-text methods then look the field up in that map.
 */
package com.prilatec.engine.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.prilatec.game.MyCaro;

import java.util.HashMap;
import java.util.Map;

public class UtilityDesktop implements IUtility {
	private final static String tag = "UtilityDesktop";

	/**
	 * Maps each text field id to its widget. A repeated id replaces the map entry, but the earlier
	 * widget stays on its stage.
	 */
	private Map<String, TextField> mapTextField = new HashMap<String, TextField>();

	@Override
	public void setActivity(Object ob) {
		Gdx.app.log(tag, "setActivity");
	}

	@Override
	public void showProgressDialog(String iTitleId, String iMesageId) {
		Gdx.app.log(tag, "showProgressDialog : " + iTitleId + "| " + iMesageId);
	}

	@Override
	public void hideProgressDialog() {
		Gdx.app.log(tag, "hideProgressDialog ");
	}

	@Override
	public void runOnUiThread(Runnable method) {

	}

	@Override
	public void downloadPictureAsync(String userID, String pictureURL,
			int width, int height, final String path,
			final IPictureDownloadListener listener) {

	}

	@Override
	public void toast(String msg, boolean load) {
		Gdx.app.log(tag, "Toast : " + msg);
	}

	@Override
	public void showStringDialog(String iTitle, String iMessage) {
		Gdx.app.log(tag, "showStringDialog : " + iTitle + "| " + iMessage);
	}

	@Override
	public void makeTextFieldWithScreenCoordinate(Stage stage,
			String idTextField, String hinString, float wide, float height,
			float marginTop, float marginLeft) {
		// The style comes from the game's chess skin, so MyCaro.game.chessTexture must be loaded
		// before any field is made.
		TextField.TextFieldStyle style = MyCaro.game.chessTexture.skin.get(
				TextField.TextFieldStyle.class);
		TextField textField = new TextField(hinString, style);
		mapTextField.put(idTextField, textField);

		textField.setWidth(wide);
		textField.setHeight(height);

		// Converts a top margin to libGDX's bottom-up y. With a window 800 high, marginTop 100 and
		// height 50, y is 650, so the field's top edge sits at 700, which is 100 below the top.
		float y = Gdx.graphics.getHeight() - marginTop - height;
		textField.setX(marginLeft);
		textField.setY(y);
		stage.addActor(textField);
	}

	@Override
	public void hideTextField(String idTextField) {
		TextField text = mapTextField.get(idTextField);
		if (text != null) {
			text.setVisible(false);
		}
	}

	@Override
	public String getString(String idTextField) {
		// Requires an id already registered by makeTextFieldWithScreenCoordinate, because the
		// looked-up field is dereferenced directly.
		TextField text = mapTextField.get(idTextField);
		return text.getText();
	}

	@Override
	public void visibleTextField(String idTextField) {
		TextField text = mapTextField.get(idTextField);
		if (text != null) {
			text.setVisible(true);
		}
	}

	@Override
	public void showSoftKeyBoard(String idTextfield) {

	}

	@Override
	public void hideSoftKeyboard() {

	}

	@Override
	public void setTextFieldHint(String id, String hintString) {
	}

	@Override
	public void endActivity() {
		Gdx.app.exit();
	}

	@Override
	public void connectFacebook() {
	}

	@Override
	public void getGiftCode(int score) {
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public void sharePng(FileHandle file, String message) {
	}

	@Override
	public void setTextField(String idTextField, String hinString) {
		TextField text = mapTextField.get(idTextField);
		if (text != null) {
			text.setText(hinString);
		}
	}

	@Override
	public void likePage() {
	}

	@Override
	public void openStore(String packName) {
	}

	@Override
	public void showPopup() {

	}

	@Override
	public void submitScore(int scorePlayer) {
	}

	@Override
	public void unlockAchi(int id) {
	}

	@Override
	public void getAchi() {
	}

	@Override
	public void getLeader() {
	}

	@Override
	public void openStoreDeveloper() {

	}

	@Override
	public void showAds(boolean moveUp) {

	}

	@Override
	public void shareFace(int score) {

	}

	@Override
	public void sendEvent(String categoryId, String actionId, String labelId) {

	}
}
