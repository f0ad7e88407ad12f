/*
 * Holds one error report as five plain strings: a code, a level, the path where the error was
 * found, an area, and a suggested revision. It can be built empty and filled through the setters,
 * or filled at once by the five-argument constructor; no field is checked or defaulted, so unset
 * fields stay null.
 */
package edu.valtarix.fang.data.modal;

public class ErrorMessageModal {

	private String errorCode;
	private String errorLevel;
	private String errorPath;
	private String errorArea;
	private String reviseIdea;
	
	public ErrorMessageModal() {
	}
	
	/**
	 * Arguments are taken in field order, and all five are String, so passing two of them in
	 * swapped order still compiles.
	 */
	public ErrorMessageModal(String errorCode, String errorLevel, String errorPath, 
			String errorArea, String reviseIdea) {
		this.errorCode = errorCode;
		this.errorLevel = errorLevel;
		this.errorPath = errorPath;
		this.errorArea = errorArea;
		this.reviseIdea = reviseIdea;
	}
	
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorLevel() {
		return errorLevel;
	}
	public void setErrorLevel(String errorLevel) {
		this.errorLevel = errorLevel;
	}
	public String getErrorPath() {
		return errorPath;
	}
	public void setErrorPath(String errorPath) {
		this.errorPath = errorPath;
	}
	public String getErrorArea() {
		return errorArea;
	}
	public void setErrorArea(String errorArea) {
		this.errorArea = errorArea;
	}
	public String getReviseIdea() {
		return reviseIdea;
	}
	public void setReviseIdea(String reviseIdea) {
		this.reviseIdea = reviseIdea;
	}

}
