package com.nttdocomo.lang;

/**
 * 端末の代わり (スタブ): 端末が扱えない操作。
 */
public class UnsupportedOperationException extends RuntimeException {
}
