package com.nttdocomo.ui;

import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * 端末の代わり (スタブ): resource:/// の画像。 use() でクラスパスから読む。
 */
public class MediaImage implements MediaResource {
	private final String name;
	private Image image;

	MediaImage(String location) {
		// Only resource: locations work here; DoJa also takes scratchpad ones.
		name = location.substring("resource://".length());
	}

	public void use() throws IOException {
		image = new Image(ImageIO.read(MediaImage.class.getResource(name)));
	}

	public Image getImage() {
		return image;
	}
}
