/*
 * Declares a public class whose body declares no members.
 */
package com.cysario;

public class AlertDialogManager
{
}
