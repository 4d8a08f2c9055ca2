/*
 * Empty class with no fields or methods.
 */
package pt.jalverel.vetapp.models;

public class NewsReadResponse {

}
