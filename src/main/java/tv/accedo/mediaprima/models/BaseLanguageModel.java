/*
 * Wraps a language reply: a success flag, an MPLanguages payload and a message, all read-only, so
 * only deserialisation sets them.
 */
package tv.accedo.mediaprima.models;

import java.io.Serializable;

/**
 * Language Model to provide internationalisation of String
 */
public class BaseLanguageModel implements Serializable {

  private boolean success;

  public boolean isSuccess() {
    return success;
  }

  public MPLanguages getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  private MPLanguages data;
  private String message;

}
