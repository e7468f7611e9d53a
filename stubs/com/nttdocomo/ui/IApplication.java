package com.nttdocomo.ui;

/**
 * 端末の代わり (スタブ): i アプリの基底クラス。<br>
 * main は端末の起動役で、引数に書かれたアプリのクラスを作り start() を呼ぶ。
 */
public abstract class IApplication {
	private static IApplication current;

	public static void main(String[] args) throws Exception {
		current = (IApplication) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		current.start();
	}

	public static IApplication getCurrentApp() {
		return current;
	}

	public abstract void start();

	public void terminate() {
		System.exit(0);
	}
}
