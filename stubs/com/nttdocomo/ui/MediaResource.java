package com.nttdocomo.ui;

/**
 * 端末の代わり (スタブ): メディアデータ。
 */
public interface MediaResource {
}
