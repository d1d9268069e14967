/*
 * Turns a URL template into a concrete URL by replacing each ${name} placeholder with a coordinate
 * from a Location.
 */
package bralevex.gpsweblink;

import android.location.Location;

import bralevex.gpsweblink.model.WebLink;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationLinker {
	Pattern varPattern = Pattern.compile("\\$\\{([^}]*)\\}");
	
	public LocationLinker() {
	}
	
	public String linkLocation(Location location, WebLink link) {
		return linkLocation(location, link.getUrl());
	}
	
	public String linkLocation(Location location, String url) {
		Matcher varMatcher = varPattern.matcher(url);
		
		StringBuffer sb = new StringBuffer();
		while(varMatcher.find()) {
			String varName = varMatcher.group(1);
			String varReplacement = getReplacement(location, varName);
			varMatcher.appendReplacement(sb, varReplacement);
		}
		varMatcher.appendTail(sb);
		
		return sb.toString();
	}

	/**
	 * Names match without regard to case: la or latitude, lo or longitude. Any other name replaces
	 * the whole placeholder with the bare name. That name is quoted so that a $ or backslash in it
	 * is not read as a group reference by appendReplacement. Example: q=${la}+${x} at latitude
	 * 52.2 gives q=52.2+x.
	 */
	private String getReplacement(Location location, String varName) {
		if ("latitude".equalsIgnoreCase(varName) || "la".equalsIgnoreCase(varName)) {
			return "" + location.getLatitude();
		} else if ("longitude".equalsIgnoreCase(varName) || "lo".equalsIgnoreCase(varName)) {
			return "" + location.getLongitude();
		}
		return Matcher.quoteReplacement(varName);
	}
}
