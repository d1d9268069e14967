package bralevex.gpsweblink.model;

/**
 * A stored link: its name and a URL that may hold ${la} and ${lo}. Lists show it by its name.
 */
public class WebLink {
	private String name;
	private String url;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
