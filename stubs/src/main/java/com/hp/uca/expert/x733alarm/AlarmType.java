/* Stand-in for the host engine's X.733 AlarmType enumeration: a plain in-memory replacement used to build and run the value pack. */
package com.hp.uca.expert.x733alarm;

/**
 * X.733 alarm type.
 */
public enum AlarmType {
  COMMUNICATIONS_ALARM,
  ENVIRONMENTAL_ALARM,
  EQUIPMENT_ALARM,
  PROCESSING_ERROR_ALARM,
  QUALITY_OF_SERVICE_ALARM
}
