/*
 * Maps device resolution names to constants whose stored string equals the constant's own name;
 * DeviceType matches case-insensitively, so "TABLETLOW" returns tabletLow.
 */
package tv.accedo.mediaprima.enums;

public enum DeviceResolution {
	phoneHigh("phoneHigh"),
	phoneLow("phoneLow"),
	phoneMedium("phoneMedium"),
	tabletHigh("tabletHigh"),
	tabletLow("tabletLow"),
	tabletMedium("tabletMedium");

	private String _type;

	DeviceResolution(String type) {
		_type = type;
	}
	
	/**
	 * Null input also yields phoneHigh, since equalsIgnoreCase returns false for null.
	 */
	public static DeviceResolution DeviceType(String type){		 		 
		 for (DeviceResolution it : DeviceResolution.values()) {
			 if (it.getDeviceType().equalsIgnoreCase(type)) {
					return it;
				}				 
		 }	 
		// Unknown device types fall back to phoneHigh
		return phoneHigh;		 
	}

	
	public final String getDeviceType() {
		return _type;
	}
	
	
}
