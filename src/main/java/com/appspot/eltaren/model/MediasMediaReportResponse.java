package com.appspot.eltaren.model;

/**
 *
 * 		A media report request response representation
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class MediasMediaReportResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("report_url")
  private java.lang.String reportUrl;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getReportUrl() {
    // Read from the key report_url and returned as the raw string.
    return reportUrl;
  }

  /**
   * @param reportUrl reportUrl or {@code null} for none
   */
  public MediasMediaReportResponse setReportUrl(java.lang.String reportUrl) {
    // Null leaves report_url out of the serialized JSON.
    this.reportUrl = reportUrl;
    return this;
  }

  @Override
  public MediasMediaReportResponse set(String fieldName, Object value) {
    // fieldName is the JSON key, e.g. report_url.
    return (MediasMediaReportResponse) super.set(fieldName, value);
  }

  @Override
  public MediasMediaReportResponse clone() {
    // The copy keeps this runtime class, so the cast holds.
    return (MediasMediaReportResponse) super.clone();
  }

}
