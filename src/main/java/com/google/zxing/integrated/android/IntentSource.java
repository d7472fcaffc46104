package com.google.zxing.integrated.android;

/**
 * The source of the intent which launched the app.
 */
enum IntentSource {

  /** A native application launched the app. Best possible source of data! */
  NATIVE_APP_INTENT,

  /** A browser launched the app via product search var "q=..." parameters. Second best source. */
  //noinspection EnumeratedConstantNamingConvention
  PRODUCT_SEARCH_LINK,

  /** A browser launched the app via ZXing scan link parameters. OK source. */
  ZXING_LINK,

  /** Not known. Poor source. */
  NONE

}
