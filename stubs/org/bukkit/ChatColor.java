// Stand-in for the Bukkit API's ChatColor.
package org.bukkit;

public enum ChatColor {
	/**
	 * No colour constants, unlike Bukkit's ChatColor, which declares them.
	 */
	;

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		StringBuilder result = new StringBuilder(text);
		for (int i = 0; i + 1 < result.length(); i++) {
			char code = Character.toLowerCase(result.charAt(i + 1));
			if (result.charAt(i) == altColorChar && "0123456789abcdefklmnor".indexOf(code) >= 0) {
				result.setCharAt(i, '\u00a7');
				result.setCharAt(i + 1, code);
			}
		}
		return result.toString();
	}
}
