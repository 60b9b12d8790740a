/*
 * Calls de.b with the stored request and flag false, then passes the response, or the caught bo,
 * to de's matching callback method with the stored callback.
 */
package com.amap.api.services.net;

class de$1
  extends ef
{
  df val$a;
  dg val$b;
  de val$c;
  
  @Override
  public void a()
  {
    try
    {
      dh localResponse = this.val$c.b(this.val$a, false);
      de.access$5800(this.val$c, localResponse, this.val$b);
    }
    catch (bo localException)
    {
      de.access$5600(this.val$c, localException, this.val$b);
    }
  }
}
