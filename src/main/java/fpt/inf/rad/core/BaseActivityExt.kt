package fpt.inf.rad.core
